package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * This interface is for holding the record of user groups.
 */
@Entity
@Table(name = "user_group", schema = "public")

public interface IUserGroup extends Serializable {

    /**
     * Getter for <code>public.user_group.id</code>.
     */
    @Column(name = "id", unique = true, nullable = false, precision = 64)
    @NotNull
    Long getId();

    /**
     * Setter for <code>public.user_group.id</code>.
     */
    void setId(Long id);

    /**
     * Getter for <code>public.user_group.group_name</code>.
     */
    @Column(name = "group_name", nullable = false)
    @NotNull
    String getGroupName();

    /**
     * Setter for <code>public.user_group.group_name</code>.
     */
    void setGroupName(String groupName);

    /**
     * Getter for <code>public.user_group.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    Long getCustomerId();

    /**
     * Setter for <code>public.user_group.customer_id</code>.
     */
    void setCustomerId(Long customerId);

    /**
     * Getter for <code>public.user_group.is_default</code>.
     */
    @Column(name = "is_default")
    Boolean getIsDefault();

    /**
     * Setter for <code>public.user_group.is_default</code>.
     */
    void setIsDefault(Boolean isDefault);

    /**
     * Getter for <code>public.user_group.group_attribute1</code>.
     */
    @Column(name = "group_attribute1")
    String getGroupAttribute1();

    /**
     * Setter for <code>public.user_group.group_attribute1</code>.
     */
    void setGroupAttribute1(String groupAttribute1);

    /**
     * Getter for <code>public.user_group.group_attribute2</code>.
     */
    @Column(name = "group_attribute2")
    String getGroupAttribute2();

    /**
     * Setter for <code>public.user_group.group_attribute2</code>.
     */
    void setGroupAttribute2(String groupAttribute2);

    /**
     * Getter for <code>public.user_group.group_attribute3</code>.
     */
    @Column(name = "group_attribute3")
    String getGroupAttribute3();

    /**
     * Setter for <code>public.user_group.group_attribute3</code>.
     */
    void setGroupAttribute3(String groupAttribute3);

    /**
     * Getter for <code>public.user_group.group_attribute4</code>.
     */
    @Column(name = "group_attribute4")
    String getGroupAttribute4();

    /**
     * Setter for <code>public.user_group.group_attribute4</code>.
     */
    void setGroupAttribute4(String groupAttribute4);

    /**
     * Getter for <code>public.user_group.group_attribute5</code>.
     */
    @Column(name = "group_attribute5")
    String getGroupAttribute5();

    /**
     * Setter for <code>public.user_group.group_attribute5</code>.
     */
    void setGroupAttribute5(String groupAttribute5);

    /**
     * Getter for <code>public.user_group.group_attribute6</code>.
     */
    @Column(name = "group_attribute6")
    String getGroupAttribute6();

    /**
     * Setter for <code>public.user_group.group_attribute6</code>.
     */
    void setGroupAttribute6(String groupAttribute6);

    /**
     * Getter for <code>public.user_group.group_attribute7</code>.
     */
    @Column(name = "group_attribute7")
    String getGroupAttribute7();

    /**
     * Setter for <code>public.user_group.group_attribute7</code>.
     */
    void setGroupAttribute7(String groupAttribute7);

    /**
     * Getter for <code>public.user_group.group_attribute8</code>.
     */
    @Column(name = "group_attribute8")
    String getGroupAttribute8();

    /**
     * Setter for <code>public.user_group.group_attribute8</code>.
     */
    void setGroupAttribute8(String groupAttribute8);

    /**
     * Getter for <code>public.user_group.group_attribute9</code>.
     */
    @Column(name = "group_attribute9")
    String getGroupAttribute9();

    /**
     * Setter for <code>public.user_group.group_attribute9</code>.
     */
    void setGroupAttribute9(String groupAttribute9);

    /**
     * Getter for <code>public.user_group.group_attribute10</code>.
     */
    @Column(name = "group_attribute10")
    String getGroupAttribute10();

    /**
     * Setter for <code>public.user_group.group_attribute10</code>.
     */
    void setGroupAttribute10(String groupAttribute10);

    /**
     * Getter for <code>public.user_group.group_attribute11</code>.
     */
    @Column(name = "group_attribute11")
    String getGroupAttribute11();

    /**
     * Setter for <code>public.user_group.group_attribute11</code>.
     */
    void setGroupAttribute11(String groupAttribute11);

    /**
     * Getter for <code>public.user_group.group_attribute12</code>.
     */
    @Column(name = "group_attribute12")
    String getGroupAttribute12();

    /**
     * Setter for <code>public.user_group.group_attribute12</code>.
     */
    void setGroupAttribute12(String groupAttribute12);

    /**
     * Getter for <code>public.user_group.group_attribute13</code>.
     */
    @Column(name = "group_attribute13")
    String getGroupAttribute13();

    /**
     * Setter for <code>public.user_group.group_attribute13</code>.
     */
    void setGroupAttribute13(String groupAttribute13);

    /**
     * Getter for <code>public.user_group.group_attribute14</code>.
     */
    @Column(name = "group_attribute14")
    String getGroupAttribute14();

    /**
     * Setter for <code>public.user_group.group_attribute14</code>.
     */
    void setGroupAttribute14(String groupAttribute14);

    /**
     * Getter for <code>public.user_group.group_attribute15</code>.
     */
    @Column(name = "group_attribute15")
    String getGroupAttribute15();

    /**
     * Setter for <code>public.user_group.group_attribute15</code>.
     */
    void setGroupAttribute15(String groupAttribute15);

    /**
     * Getter for <code>public.user_group.group_attribute16</code>.
     */
    @Column(name = "group_attribute16")
    String getGroupAttribute16();

    /**
     * Setter for <code>public.user_group.group_attribute16</code>.
     */
    void setGroupAttribute16(String groupAttribute16);

    /**
     * Getter for <code>public.user_group.group_attribute17</code>.
     */
    @Column(name = "group_attribute17")
    String getGroupAttribute17();

    /**
     * Setter for <code>public.user_group.group_attribute17</code>.
     */
    void setGroupAttribute17(String groupAttribute17);

    /**
     * Getter for <code>public.user_group.group_attribute18</code>.
     */
    @Column(name = "group_attribute18")
    String getGroupAttribute18();

    /**
     * Setter for <code>public.user_group.group_attribute18</code>.
     */
    void setGroupAttribute18(String groupAttribute18);

    /**
     * Getter for <code>public.user_group.group_attribute19</code>.
     */
    @Column(name = "group_attribute19")
    String getGroupAttribute19();

    /**
     * Setter for <code>public.user_group.group_attribute19</code>.
     */
    void setGroupAttribute19(String groupAttribute19);

    /**
     * Getter for <code>public.user_group.group_attribute20</code>.
     */
    @Column(name = "group_attribute20")
    String getGroupAttribute20();

    /**
     * Setter for <code>public.user_group.group_attribute20</code>.
     */
    void setGroupAttribute20(String groupAttribute20);

    /**
     * Getter for <code>public.user_group.creation_dttm</code>.
     */
    @Column(name = "creation_dttm")
    Timestamp getCreationDttm();

    /**
     * Setter for <code>public.user_group.creation_dttm</code>.
     */
    void setCreationDttm(Timestamp creationDttm);

    /**
     * Getter for <code>public.user_group.last_updated_dttm</code>.
     */
    @Column(name = "last_updated_dttm")
    Timestamp getLastUpdatedDttm();

    /**
     * Setter for <code>public.user_group.last_updated_dttm</code>.
     */
    void setLastUpdatedDttm(Timestamp lastUpdatedDttm);

    /**
     * Getter for <code>public.user_group.group_attribute21</code>.
     */
    @Column(name = "group_attribute21")
    String getGroupAttribute21();

    /**
     * Setter for <code>public.user_group.group_attribute21</code>.
     */
    void setGroupAttribute21(String groupAttribute21);

    /**
     * Getter for <code>public.user_group.group_attribute22</code>.
     */
    @Column(name = "group_attribute22")
    String getGroupAttribute22();

    /**
     * Setter for <code>public.user_group.group_attribute22</code>.
     */
    void setGroupAttribute22(String groupAttribute22);

    /**
     * Getter for <code>public.user_group.group_attribute23</code>.
     */
    @Column(name = "group_attribute23")
    String getGroupAttribute23();

    /**
     * Setter for <code>public.user_group.group_attribute23</code>.
     */
    void setGroupAttribute23(String groupAttribute23);

    /**
     * Getter for <code>public.user_group.group_attribute24</code>.
     */
    @Column(name = "group_attribute24")
    String getGroupAttribute24();

    /**
     * Setter for <code>public.user_group.group_attribute24</code>.
     */
    void setGroupAttribute24(String groupAttribute24);

    /**
     * Getter for <code>public.user_group.group_attribute25</code>.
     */
    @Column(name = "group_attribute25")
    String getGroupAttribute25();

    /**
     * Setter for <code>public.user_group.group_attribute25</code>.
     */
    void setGroupAttribute25(String groupAttribute25);

    /**
     * Getter for <code>public.user_group.group_attribute26</code>.
     */
    @Column(name = "group_attribute26")
    String getGroupAttribute26();

    /**
     * Setter for <code>public.user_group.group_attribute26</code>.
     */
    void setGroupAttribute26(String groupAttribute26);

    /**
     * Getter for <code>public.user_group.group_attribute27</code>.
     */
    @Column(name = "group_attribute27")
    String getGroupAttribute27();

    /**
     * Setter for <code>public.user_group.group_attribute27</code>.
     */
    void setGroupAttribute27(String groupAttribute27);

    /**
     * Getter for <code>public.user_group.group_attribute28</code>.
     */
    @Column(name = "group_attribute28")
    String getGroupAttribute28();

    /**
     * Setter for <code>public.user_group.group_attribute28</code>.
     */
    void setGroupAttribute28(String groupAttribute28);

    /**
     * Getter for <code>public.user_group.group_attribute29</code>.
     */
    @Column(name = "group_attribute29")
    String getGroupAttribute29();

    /**
     * Setter for <code>public.user_group.group_attribute29</code>.
     */
    void setGroupAttribute29(String groupAttribute29);

    /**
     * Getter for <code>public.user_group.group_attribute30</code>.
     */
    @Column(name = "group_attribute30")
    String getGroupAttribute30();

    /**
     * Setter for <code>public.user_group.group_attribute30</code>.
     */
    void setGroupAttribute30(String groupAttribute30);

    /**
     * Getter for <code>public.user_group.group_attribute31</code>.
     */
    @Column(name = "group_attribute31")
    String getGroupAttribute31();

    /**
     * Setter for <code>public.user_group.group_attribute31</code>.
     */
    void setGroupAttribute31(String groupAttribute31);

    /**
     * Getter for <code>public.user_group.group_attribute32</code>.
     */
    @Column(name = "group_attribute32")
    String getGroupAttribute32();

    /**
     * Setter for <code>public.user_group.group_attribute32</code>.
     */
    void setGroupAttribute32(String groupAttribute32);

    /**
     * Getter for <code>public.user_group.group_attribute33</code>.
     */
    @Column(name = "group_attribute33")
    String getGroupAttribute33();

    /**
     * Setter for <code>public.user_group.group_attribute33</code>.
     */
    void setGroupAttribute33(String groupAttribute33);

    /**
     * Getter for <code>public.user_group.group_attribute34</code>.
     */
    @Column(name = "group_attribute34")
    String getGroupAttribute34();

    /**
     * Setter for <code>public.user_group.group_attribute34</code>.
     */
    void setGroupAttribute34(String groupAttribute34);

    /**
     * Getter for <code>public.user_group.group_attribute35</code>.
     */
    @Column(name = "group_attribute35")
    String getGroupAttribute35();

    /**
     * Setter for <code>public.user_group.group_attribute35</code>.
     */
    void setGroupAttribute35(String groupAttribute35);

    /**
     * Getter for <code>public.user_group.group_attribute36</code>.
     */
    @Column(name = "group_attribute36")
    String getGroupAttribute36();

    /**
     * Setter for <code>public.user_group.group_attribute36</code>.
     */
    void setGroupAttribute36(String groupAttribute36);

    /**
     * Getter for <code>public.user_group.group_attribute37</code>.
     */
    @Column(name = "group_attribute37")
    String getGroupAttribute37();

    /**
     * Setter for <code>public.user_group.group_attribute37</code>.
     */
    void setGroupAttribute37(String groupAttribute37);

    /**
     * Getter for <code>public.user_group.group_attribute38</code>.
     */
    @Column(name = "group_attribute38")
    String getGroupAttribute38();

    /**
     * Setter for <code>public.user_group.group_attribute38</code>.
     */
    void setGroupAttribute38(String groupAttribute38);

    /**
     * Getter for <code>public.user_group.group_attribute39</code>.
     */
    @Column(name = "group_attribute39")
    String getGroupAttribute39();

    /**
     * Setter for <code>public.user_group.group_attribute39</code>.
     */
    void setGroupAttribute39(String groupAttribute39);

    /**
     * Getter for <code>public.user_group.group_attribute40</code>.
     */
    @Column(name = "group_attribute40")
    String getGroupAttribute40();

    /**
     * Setter for <code>public.user_group.group_attribute40</code>.
     */
    void setGroupAttribute40(String groupAttribute40);

    /**
     * Getter for <code>public.user_group.group_attribute41</code>.
     */
    @Column(name = "group_attribute41")
    String getGroupAttribute41();

    /**
     * Setter for <code>public.user_group.group_attribute41</code>.
     */
    void setGroupAttribute41(String groupAttribute41);

    /**
     * Getter for <code>public.user_group.group_attribute42</code>.
     */
    @Column(name = "group_attribute42")
    String getGroupAttribute42();

    /**
     * Setter for <code>public.user_group.group_attribute42</code>.
     */
    void setGroupAttribute42(String groupAttribute42);

    /**
     * Getter for <code>public.user_group.group_attribute43</code>.
     */
    @Column(name = "group_attribute43")
    String getGroupAttribute43();

    /**
     * Setter for <code>public.user_group.group_attribute43</code>.
     */
    void setGroupAttribute43(String groupAttribute43);

    /**
     * Getter for <code>public.user_group.group_attribute44</code>.
     */
    @Column(name = "group_attribute44")
    String getGroupAttribute44();

    /**
     * Setter for <code>public.user_group.group_attribute44</code>.
     */
    void setGroupAttribute44(String groupAttribute44);

    /**
     * Getter for <code>public.user_group.group_attribute45</code>.
     */
    @Column(name = "group_attribute45")
    String getGroupAttribute45();

    /**
     * Setter for <code>public.user_group.group_attribute45</code>.
     */
    void setGroupAttribute45(String groupAttribute45);

    /**
     * Getter for <code>public.user_group.group_attribute46</code>.
     */
    @Column(name = "group_attribute46")
    String getGroupAttribute46();

    /**
     * Setter for <code>public.user_group.group_attribute46</code>.
     */
    void setGroupAttribute46(String groupAttribute46);

    /**
     * Getter for <code>public.user_group.group_attribute47</code>.
     */
    @Column(name = "group_attribute47")
    String getGroupAttribute47();

    /**
     * Setter for <code>public.user_group.group_attribute47</code>.
     */
    void setGroupAttribute47(String groupAttribute47);

    /**
     * Getter for <code>public.user_group.group_attribute48</code>.
     */
    @Column(name = "group_attribute48")
    String getGroupAttribute48();

    /**
     * Setter for <code>public.user_group.group_attribute48</code>.
     */
    void setGroupAttribute48(String groupAttribute48);

    /**
     * Getter for <code>public.user_group.group_attribute49</code>.
     */
    @Column(name = "group_attribute49")
    String getGroupAttribute49();

    /**
     * Setter for <code>public.user_group.group_attribute49</code>.
     */
    void setGroupAttribute49(String groupAttribute49);

    /**
     * Getter for <code>public.user_group.group_attribute50</code>.
     */
    @Column(name = "group_attribute50")
    String getGroupAttribute50();

    /**
     * Setter for <code>public.user_group.group_attribute50</code>.
     */
    void setGroupAttribute50(String groupAttribute50);

    /**
     * Getter for <code>public.user_group.is_customer_default</code>.
     */
    @Column(name = "is_customer_default")
    Boolean getIsCustomerDefault();

    /**
     * Setter for <code>public.user_group.is_customer_default</code>.
     */
    void setIsCustomerDefault(Boolean isCustomerDefault);

    /**
     * Getter for <code>public.user_group.is_user_invite_enabled</code>.
     */
    @Column(name = "is_user_invite_enabled")
    Boolean getIsUserInviteEnabled();

    /**
     * Setter for <code>public.user_group.is_user_invite_enabled</code>.
     */
    void setIsUserInviteEnabled(Boolean isUserInviteEnabled);

    /**
     * Getter for <code>public.user_group.guid</code>.
     */
    @Column(name = "guid", unique = true)
    String getGuid();

    /**
     * Setter for <code>public.user_group.guid</code>.
     */
    void setGuid(String guid);

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface IUserGroup
     */
    void from(IUserGroup from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface IUserGroup
     */
    <E extends IUserGroup> E into(E into);
}
