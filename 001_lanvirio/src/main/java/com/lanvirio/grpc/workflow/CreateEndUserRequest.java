/*
 * A read-only protobuf message carrying an end-user Struct, an end-user flag, an IP address string
 * and a provision-to-apps flag, plus the Builder that assembles it. Builder setters record each
 * assigned field in a bit mask, and buildPartial copies only the flagged fields into a fresh
 * message. Every parseFrom overload goes through the shared PARSER, which runs Builder.mergeFrom
 * over the wire tags and then buildPartial. The message memoizes its serialized size and hash
 * code, and both classes hold the IP address as either a String or UTF-8 bytes, converting on
 * first request and caching the result.
 */
package com.lanvirio.grpc.workflow;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.Struct;
import com.google.protobuf.StructOrBuilder;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Implements the same read interface as its Builder, so callers can read fields from either
 * without building first.
 */
public final class CreateEndUserRequest extends GeneratedMessageV3 implements CreateEndUserRequestOrBuilder {

    private static final long serialVersionUID = 0L;

    /**
     * Fields start at their declared defaults here; Builder.buildPartial0 then overwrites only
     * those the builder marked as set.
     */
    private CreateEndUserRequest(GeneratedMessageV3.Builder<?> builder) {
        super((GeneratedMessageV3.Builder) builder);
    }

    /**
     * Produces the empty message: no end-user Struct, both flags false, empty IP address;
     * DEFAULT_INSTANCE and newInstance rely on it.
     */
    private CreateEndUserRequest() {
        this.ipAddress_ = "";
    }

    /**
     * Lets the protobuf runtime create a blank instance without going through a Builder.
     */
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new CreateEndUserRequest();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return MoasServiceProto.internal_static_CreateEndUserRequest_descriptor;
    }

    /**
     * Binds this message's descriptor fields to the accessors of this class and Builder, which
     * reflective getField and setField calls depend on.
     */
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return MoasServiceProto.internal_static_CreateEndUserRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(CreateEndUserRequest.class, CreateEndUserRequest.Builder.class);
    }

    /**
     * Field numbers fix the wire tags read in Builder.mergeFrom: tag = number << 3 | wire type, so
     * field 1, length-delimited (type 2), arrives as 8 + 2 = 10.
     */
    public static final int ENDUSER_FIELD_NUMBER = 1;
    /**
     * Null means the field is absent; that is how hasEndUser tells an unset Struct from an empty
     * one.
     */
    private Struct endUser_;

    public boolean hasEndUser() {
        return this.endUser_ != null;
    }

    /**
     * Never returns null: an absent Struct reads as the shared empty Struct, so use hasEndUser to
     * test presence.
     */
    public Struct getEndUser() {
        return this.endUser_ == null ? Struct.getDefaultInstance() : this.endUser_;
    }

    public StructOrBuilder getEndUserOrBuilder() {
        return (StructOrBuilder) (this.endUser_ == null ? Struct.getDefaultInstance() : this.endUser_);
    }

    public static final int ISENDUSER_FIELD_NUMBER = 2;
    private boolean isEndUser_;

    public boolean getIsEndUser() {
        return this.isEndUser_;
    }

    public static final int IPADDRESS_FIELD_NUMBER = 3;
    /**
     * Holds either a String or a ByteString; volatile so a cached conversion from one getter is
     * seen by other threads.
     */
    private volatile Object ipAddress_ = "";

    /**
     * Decodes the bytes once and stores the String back, so later calls skip the UTF-8 decode.
     */
    public String getIpAddress() {
        Object ref = this.ipAddress_;

        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        this.ipAddress_ = s;
        return s;
    }

    /**
     * Mirrors getIpAddress the other way: encodes the String once and caches the bytes, which
     * writeTo and size computation can then reuse.
     */
    public ByteString getIpAddressBytes() {
        Object ref = this.ipAddress_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          this.ipAddress_ = b;
          return b;
        }
        return (ByteString) ref;
    }

    public static final int ISPROVISIONTOAPPSENABLED_FIELD_NUMBER = 4;
    private boolean isProvisionToAppsEnabled_;

    public boolean getIsProvisionToAppsEnabled() {
        return this.isProvisionToAppsEnabled_;
    }

    /**
     * -1 means not yet checked, 1 means initialized; no required fields exist, so the check always
     * ends at 1.
     */
    private byte memoizedIsInitialized = -1;

    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        this.memoizedIsInitialized = 1;
        return true;
    }
  
    /**
     * Writes fields in ascending number order and omits default values, so a false flag or empty
     * IP address takes no bytes on the wire.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.endUser_ != null) {
          output.writeMessage(1, getEndUser());
        }
        if (this.isEndUser_) {
            output.writeBool(2, this.isEndUser_);
        }
        // isStringEmpty accepts both stored forms, so the test works whether ipAddress_ currently
        // holds a String or a ByteString.
        if (!GeneratedMessageV3.isStringEmpty(this.ipAddress_)) {
            GeneratedMessageV3.writeString(output, 3, this.ipAddress_);
        }
        if (this.isProvisionToAppsEnabled_) {
            output.writeBool(4, this.isProvisionToAppsEnabled_);
        }
        // Unknown fields kept from parsing are written back after the known ones so they survive a
        // parse and reserialize.
        getUnknownFields().writeTo(output);
    }


    /**
     * Must apply exactly the same skip rules as writeTo; if the two disagree, length-prefixed
     * output of this message will be corrupt.
     */
    public int getSerializedSize() {
        // memoizedSize is -1 until computed; reuse is possible because the message's fields do not
        // change after building.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.endUser_ != null) {
          size += CodedOutputStream.computeMessageSize(1, getEndUser());
        }
        if (this.isEndUser_) {
            size += CodedOutputStream.computeBoolSize(2, this.isEndUser_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.ipAddress_)) {
            size += GeneratedMessageV3.computeStringSize(3, this.ipAddress_);
        }
        if (this.isProvisionToAppsEnabled_) {
            size += CodedOutputStream.computeBoolSize(4, this.isProvisionToAppsEnabled_);
        }
        size += getUnknownFields().getSerializedSize();
        this.memoizedSize = size;
        return size;
    }


    /**
     * Compares field by field, including end-user presence and unknown fields, so two messages
     * with equal values but different unknown data are unequal.
     */
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CreateEndUserRequest)) {
            // Other Message types fall back to the base comparison instead of returning false
            // outright.
            return super.equals(obj);
        }
        CreateEndUserRequest other = (CreateEndUserRequest) obj;

        // Presence is compared first so an absent Struct never equals an explicitly set empty
        // Struct.
        if (hasEndUser() != other.hasEndUser()) {
            return false;
        }
        if (hasEndUser()) {
            if (!getEndUser().equals(other.getEndUser())) {
                return false;
            }
        }
        if (getIsEndUser() != other.getIsEndUser()) {
            return false;
        }

        // Compares decoded Strings, so one message holding the address as bytes and another as a
        // String still compare equal.
        if (!getIpAddress().equals(other.getIpAddress())) {
            return false;
        }
        if (getIsProvisionToAppsEnabled() != other.getIsProvisionToAppsEnabled()) {
            return false;
        }
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }


    /**
     * Follows the same field set as equals so equal messages hash alike; the result is memoized.
     */
    public int hashCode() {
        // Zero means not yet computed, so a hash that genuinely comes out as 0 is recomputed on
        // every call.
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        }
        int hash = 41;
        hash = 19 * hash + getDescriptor().hashCode();
        // The Struct is mixed in only when present, mirroring equals; the three scalar fields are
        // always mixed in, each preceded by its field number.
        if (hasEndUser()) {
            hash = 37 * hash + 1;
            hash = 53 * hash + getEndUser().hashCode();
        }

        hash = 37 * hash + 2;
        hash = 53 * hash + Internal.hashBoolean(getIsEndUser());

        hash = 37 * hash + 3;
        hash = 53 * hash + getIpAddress().hashCode();
        hash = 37 * hash + 4;
        hash = 53 * hash + Internal.hashBoolean(getIsProvisionToAppsEnabled());
        hash = 29 * hash + getUnknownFields().hashCode();
        this.memoizedHashCode = hash;
        return hash;
    }


    /**
     * All parseFrom overloads delegate to PARSER, so any change to parsing belongs in
     * Builder.mergeFrom rather than here.
     */
    public static CreateEndUserRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (CreateEndUserRequest) PARSER.parseFrom(data);
    }

    public static CreateEndUserRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (CreateEndUserRequest) PARSER.parseFrom(data, extensionRegistry);
    }

    public static CreateEndUserRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (CreateEndUserRequest) PARSER.parseFrom(data);
    }

    public static CreateEndUserRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (CreateEndUserRequest) PARSER.parseFrom(data, extensionRegistry);
    }

    public static CreateEndUserRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (CreateEndUserRequest) PARSER.parseFrom(data);
    }

    public static CreateEndUserRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (CreateEndUserRequest) PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The stream variants go through parseWithIOException so that I/O failures surface as
     * IOException rather than wrapped protocol errors.
     */
    public static CreateEndUserRequest parseFrom(InputStream input) throws IOException {
        return (CreateEndUserRequest) GeneratedMessageV3.parseWithIOException(PARSER, input);
    }


    public static CreateEndUserRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (CreateEndUserRequest) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }


    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read back to back from one stream.
     */
    public static CreateEndUserRequest parseDelimitedFrom(InputStream input) throws IOException {
        return (CreateEndUserRequest) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static CreateEndUserRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (CreateEndUserRequest) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }


    public static CreateEndUserRequest parseFrom(CodedInputStream input) throws IOException {
        return (CreateEndUserRequest) GeneratedMessageV3.parseWithIOException(PARSER, input);
    }


    public static CreateEndUserRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (CreateEndUserRequest) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }


    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starting from DEFAULT_INSTANCE gives an empty builder; toBuilder short-circuits that case.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(CreateEndUserRequest prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder() {
        // The default instance has nothing to copy, so it gets a plain new Builder and skips the
        // merge.
        return (this == DEFAULT_INSTANCE) ? new Builder() : (new Builder()).mergeFrom(this);
    }

    /**
     * A builder made with a parent reports its changes upward through onChanged, so the enclosing
     * builder sees edits to this nested one.
     */
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Mutable counterpart of the message; it is not thread-safe, and one instance can be built
     * repeatedly.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements CreateEndUserRequestOrBuilder {
        /**
         * Bit 0x1 = endUser, 0x2 = isEndUser, 0x4 = ipAddress, 0x8 = isProvisionToAppsEnabled; a
         * set bit means buildPartial copies that field.
         */
        private int bitField0_;

        private Struct endUser_;

        /**
         * Created lazily once a nested Struct.Builder is requested; from then on it, not endUser_,
         * owns the end-user value.
         */
        private SingleFieldBuilderV3<Struct, Struct.Builder, StructOrBuilder> endUserBuilder_;

        private boolean isEndUser_;

        public static final Descriptors.Descriptor getDescriptor() {
            return MoasServiceProto.internal_static_CreateEndUserRequest_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return MoasServiceProto.internal_static_CreateEndUserRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(CreateEndUserRequest.class, Builder.class);
        }


        private Builder() {}

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        /**
         * Resets every field and bit and disposes the nested Struct builder, so the Builder is
         * back to the state of a new one.
         */
        public Builder clear() {
        super.clear();
        this.bitField0_ = 0;
        this.endUser_ = null;
        if (this.endUserBuilder_ != null) {
        this.endUserBuilder_.dispose();
        this.endUserBuilder_ = null;
        } 
        this.isEndUser_ = false;
        this.ipAddress_ = "";
        this.isProvisionToAppsEnabled_ = false;
        return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return MoasServiceProto.internal_static_CreateEndUserRequest_descriptor;
        }

        public CreateEndUserRequest getDefaultInstanceForType() {
            return CreateEndUserRequest.getDefaultInstance();
        }

        /**
         * Same as buildPartial plus the initialization check; since isInitialized is always true
         * here, the check does not reject anything.
         */
        public CreateEndUserRequest build() {
            CreateEndUserRequest result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Fields whose bits are clear stay at the message's defaults; with no bits set the copy
         * step is skipped entirely.
         */
        public CreateEndUserRequest buildPartial() {
        CreateEndUserRequest result = new CreateEndUserRequest(this);
        if (this.bitField0_ != 0) {
            buildPartial0(result);
        }
        onBuilt();
        return result;
        }

        /**
         * Reads the mask once into a local and copies each flagged field; for example a mask of
         * 0x5 copies only the Struct and the IP address.
         */
        private void buildPartial0(CreateEndUserRequest result) {
            int from_bitField0_ = this.bitField0_;
            if ((from_bitField0_ & 0x1) != 0) {
                // When a nested builder exists it holds the live value, so the Struct has to be
                // built from it rather than read from endUser_.
                result.endUser_ = (this.endUserBuilder_ == null) ?
                this.endUser_ :
                this.endUserBuilder_.build();
            }
            if ((from_bitField0_ & 0x2) != 0) {
                result.isEndUser_ = this.isEndUser_;
            }
            if ((from_bitField0_ & 0x4) != 0) {
                result.ipAddress_ = this.ipAddress_;
            }
            if ((from_bitField0_ & 0x8) != 0) {
                result.isProvisionToAppsEnabled_ = this.isProvisionToAppsEnabled_;
            }
        }

        public Builder clone() {
            return (Builder) super.clone();
        }

        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.setField(field, value);
        }

        public Builder clearField(Descriptors.FieldDescriptor field) {
            return (Builder) super.clearField(field);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (Builder) super.clearOneof(oneof);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (Builder) super.setRepeatedField(field, index, value);
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.addRepeatedField(field, value);
        }

        /**
         * Only CreateEndUserRequest gets the typed field-by-field merge; any other message type
         * falls through to the reflective base merge.
         */
        public Builder mergeFrom(Message other) {
            if (other instanceof CreateEndUserRequest) {
                return mergeFrom((CreateEndUserRequest) other);
            }
            super.mergeFrom(other);
            return this;
        }

        /**
         * Merging the default instance is a no-op, so it returns straight away.
         */
        public Builder mergeFrom(CreateEndUserRequest other) {
            if (other == CreateEndUserRequest.getDefaultInstance()) {
                return this;
            }
            if (other.hasEndUser()) {
                mergeEndUser(other.getEndUser());
            }
            // Scalars are copied only when non-default: merging a message whose flag is false
            // leaves a true flag here unchanged, so merge cannot reset a value to its default.
            if (other.getIsEndUser()) {
                setIsEndUser(other.getIsEndUser());
            }
            if (!other.getIpAddress().isEmpty()) {
                // Copies the stored object as is, String or bytes, so no UTF-8 conversion happens
                // during the merge.
                this.ipAddress_ = other.ipAddress_;
                this.bitField0_ |= 0x4;
                onChanged();
            }
            if (other.getIsProvisionToAppsEnabled()) {
                setIsProvisionToAppsEnabled(other.getIsProvisionToAppsEnabled());
            }
            // Unknown fields from the other message are kept alongside this builder's own.
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until end of input; each known tag stores its value and sets its bit, so
         * values read later overwrite earlier ones, while a repeated Struct field is merged into
         * the nested builder.
         */
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
          // A registry is required even though this message declares no extensions.
          if (extensionRegistry == null) {
            throw new NullPointerException();
          }
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                // readTag returns 0 at the end of the input, which ends the loop.
                case 0:
                  done = true;
                  continue;
                // Tag 10 = field 1, length-delimited: the Struct is parsed into the nested
                // builder, which merges with any Struct already present.
                case 10:
                  input.readMessage(getEndUserFieldBuilder().getBuilder(), extensionRegistry);
                  this.bitField0_ |= 0x1;
                  continue;
                // Tag 16 = field 2, varint (2 << 3 | 0).
                case 16:
                  this.isEndUser_ = input.readBool();
                  this.bitField0_ |= 0x2;
                  continue;
                // Tag 26 = field 3, length-delimited; readStringRequireUtf8 rejects invalid UTF-8,
                // so the stored address is always decodable.
                case 26:
                  this.ipAddress_ = input.readStringRequireUtf8();
                  this.bitField0_ |= 0x4;
                  continue;
                // Tag 32 = field 4, varint (4 << 3 | 0).
                case 32:
                  this.isProvisionToAppsEnabled_ = input.readBool();
                  this.bitField0_ |= 0x8;
                  continue;
              } 
              // Unrecognized tags are kept as unknown fields; a false return, such as at an
              // end-group tag, stops reading.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
            } 
          } catch (InvalidProtocolBufferException e) {
            // Rethrows the underlying IOException if one caused the parse error, otherwise the
            // protocol exception itself.
            throw e.unwrapIOException();
          } finally {
            // Runs even when parsing fails, so a parent builder is told about the fields already
            // merged before the error.
            onChanged();
          } 
          return this;
        }

        /**
         * Presence comes from the bit and not from endUser_, because endUser_ is nulled once the
         * nested builder takes over.
         */
        public boolean hasEndUser() {
            return ((this.bitField0_ & 0x1) != 0);
        }

        /**
         * Like the message getter it returns the empty Struct when unset, never null.
         */
        public Struct getEndUser() {
            if (this.endUserBuilder_ == null) {
                return (this.endUser_ == null) ? Struct.getDefaultInstance() : this.endUser_;
            }
            return (Struct) this.endUserBuilder_.getMessage();
        }

        /**
         * Replaces any existing value instead of merging; a null value is rejected when no nested
         * builder exists.
         */
        public Builder setEndUser(Struct value) {
            if (this.endUserBuilder_ == null) {
              if (value == null) {
                throw new NullPointerException();
              }
              this.endUser_ = value;
            } else {
              this.endUserBuilder_.setMessage(value);
            }
            this.bitField0_ |= 0x1;
            onChanged();
            return this;
          }

        /**
         * The Struct is built right away, so later changes to builderForValue are not seen by this
         * Builder.
         */
        public Builder setEndUser(Struct.Builder builderForValue) {
            if (this.endUserBuilder_ == null) {
              this.endUser_ = builderForValue.build();
            } else {
              this.endUserBuilder_.setMessage(builderForValue.build());
            }
            this.bitField0_ |= 0x1;
            onChanged();
            return this;
          }

        /**
         * Merges field by field into an existing Struct, or simply stores the value when there is
         * nothing to merge into.
         */
        public Builder mergeEndUser(Struct value) {
            if (this.endUserBuilder_ == null) {
              // Merges only when a real, non-default Struct is already set; for example, an
              // existing Struct with key "a" merged with one holding "b" yields both keys, while
              // an unset field just takes the given Struct.
              if ((this.bitField0_ & 0x1) != 0 && this.endUser_ != null && this.endUser_ != Struct.getDefaultInstance()) {
                getEndUserBuilder().mergeFrom(value);
              } else {
                this.endUser_ = value;
              }
            } else {
              this.endUserBuilder_.mergeFrom(value);
            }
            this.bitField0_ |= 0x1;
            onChanged();
            return this;
        }

        /**
         * 0xFFFFFFFE clears bit 0 only, leaving the other three presence bits untouched.
         */
        public Builder clearEndUser() {
            this.bitField0_ &= 0xFFFFFFFE;
            this.endUser_ = null;
            if (this.endUserBuilder_ != null) {
                this.endUserBuilder_.dispose();
                this.endUserBuilder_ = null;
            }
            onChanged();
            return this;
        }
        
        /**
         * Marks the field present before returning the builder, so even an untouched nested
         * builder yields a set, empty Struct.
         */
        public Struct.Builder getEndUserBuilder() {
            this.bitField0_ |= 0x1;
            onChanged();
            return (Struct.Builder) getEndUserFieldBuilder().getBuilder();
        }
        
        public StructOrBuilder getEndUserOrBuilder() {
            if (this.endUserBuilder_ != null) {
                return (StructOrBuilder) this.endUserBuilder_.getMessageOrBuilder();
            }
            return (this.endUser_ == null) ? (StructOrBuilder) Struct.getDefaultInstance() : (StructOrBuilder) this.endUser_;
        }

        /**
         * Switches storage to the nested builder on first use and nulls endUser_, so at most one
         * of the two holds the value at any time.
         */
        private SingleFieldBuilderV3<Struct, Struct.Builder, StructOrBuilder> getEndUserFieldBuilder() {
            if (this.endUserBuilder_ == null) {
                // The field builder is seeded with the current value and the parent link, so edits
                // made through it reach this Builder.
                this.endUserBuilder_ = new SingleFieldBuilderV3(getEndUser(), getParentForChildren(), isClean());
                this.endUser_ = null;
            }
            return this.endUserBuilder_;
        }

        public boolean getIsEndUser() {
            return this.isEndUser_;
        }

        public Builder setIsEndUser(boolean value) {
          this.isEndUser_ = value;
          this.bitField0_ |= 0x2;
          onChanged();
          return this;
        }

        /**
         * 0xFFFFFFFD clears bit 1 only.
         */
        public Builder clearIsEndUser() {
          this.bitField0_ &= 0xFFFFFFFD;
          this.isEndUser_ = false;
          onChanged();
          return this;
        }

        /**
         * Same String-or-ByteString storage and lazy conversion as the message's own ipAddress_
         * field.
         */
        private Object ipAddress_ = "";

        public String getIpAddress() {
            Object ref = this.ipAddress_;
            if (!(ref instanceof String)) {
              ByteString bs = (ByteString) ref;
              String s = bs.toStringUtf8();
              this.ipAddress_ = s;
              return s;
            } 
            return (String) ref;
          }
      
          public ByteString getIpAddressBytes() {
            Object ref = this.ipAddress_;
            if (ref instanceof String) {
              ByteString b = ByteString.copyFromUtf8((String) ref);
              this.ipAddress_ = b;
              return b;
            } 
            return (ByteString) ref;
          }
      
          /**
           * Null is rejected; an empty string is accepted but still sets the bit, though writeTo
           * will omit it.
           */
          public Builder setIpAddress(String value) {
            if (value == null) {
              throw new NullPointerException();
            }
            this.ipAddress_ = value;
            this.bitField0_ |= 0x4;
            onChanged();
            return this;
          }
      
          /**
           * Resets to the default instance's value, the empty string, and 0xFFFFFFFB clears bit 2.
           */
          public Builder clearIpAddress() {
            this.ipAddress_ = CreateEndUserRequest.getDefaultInstance().getIpAddress();
            this.bitField0_ &= 0xFFFFFFFB;
            onChanged();
            return this;
          }
      
          /**
           * Rejects bytes that are not valid UTF-8 here, matching what the parser enforces for
           * field 3.
           */
          public Builder setIpAddressBytes(ByteString value) {
            if (value == null) {
              throw new NullPointerException();
            }
            CreateEndUserRequest.checkByteStringIsUtf8(value);
            this.ipAddress_ = value;
            this.bitField0_ |= 0x4;
            onChanged();
            return this;
          }

          private boolean isProvisionToAppsEnabled_;

          public boolean getIsProvisionToAppsEnabled() {
            return this.isProvisionToAppsEnabled_;
          }
      
          public Builder setIsProvisionToAppsEnabled(boolean value) {
            this.isProvisionToAppsEnabled_ = value;
            this.bitField0_ |= 0x8;
            onChanged();
            return this;
          }
      
          /**
           * 0xFFFFFFF7 clears bit 3 only.
           */
          public Builder clearIsProvisionToAppsEnabled() {
            this.bitField0_ &= 0xFFFFFFF7;
            this.isProvisionToAppsEnabled_ = false;
            onChanged();
            return this;
          }

          public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
            return (Builder) super.setUnknownFields(unknownFields);
          }

          public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return (Builder) super.mergeUnknownFields(unknownFields);
          }
      } 

      /**
       * Shared empty message returned by getDefaultInstance and used as the starting point for
       * newBuilder.
       */
      private static final CreateEndUserRequest DEFAULT_INSTANCE = new CreateEndUserRequest();

      public static CreateEndUserRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
      }

      /**
       * Parses by merging into a fresh Builder and returning buildPartial; on failure the
       * exception carries whatever was read so far.
       */
      private static final Parser<CreateEndUserRequest> PARSER = (Parser<CreateEndUserRequest>) new AbstractParser<CreateEndUserRequest>() {
        public CreateEndUserRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            CreateEndUserRequest.Builder builder = CreateEndUserRequest.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converted to a protocol exception so callers only need to handle one exception
                // type for parse failures.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Any other I/O error is wrapped too, again with the partial message attached.
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
            } 
            return builder.buildPartial();
        }
    };

    /**
     * Both accessors expose the same single parser instance.
     */
    public static Parser<CreateEndUserRequest> parser() {
        return PARSER;
    }

    public Parser<CreateEndUserRequest> getParserForType() {
        return PARSER;
    }

    public CreateEndUserRequest getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
