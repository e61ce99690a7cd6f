/*
 * Defines an immutable protobuf message with four fields (two int64 ids, a UTF-8 email string and
 * an optional nested TaskStatus), together with its mutable Builder and a static parser. Incoming
 * bytes go through the parseFrom overloads to PARSER, which fills a fresh Builder via
 * Builder.mergeFrom(CodedInputStream, ...) and then calls buildPartial to copy the fields marked
 * in bitField0_ into a new message. Outgoing, writeTo and getSerializedSize walk the same four
 * fields in field-number order, skipping zero and empty scalars and an absent TaskStatus. After
 * the first computation the message caches its serialized size, hash code and initialization
 * result. In both the message and the builder, the email field switches lazily between its String
 * and ByteString forms.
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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code UnassignRoleResponse}
 */
public final class UnassignRoleResponse extends GeneratedMessageV3
        implements UnassignRoleResponseOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use UnassignRoleResponse.newBuilder() to construct.
    private UnassignRoleResponse(GeneratedMessageV3.Builder<?> builder) {
        // The superclass constructor takes over the builder's unknown fields; buildPartial0 then
        // copies only the fields the builder marked as set.
        super(builder);
    }
    private UnassignRoleResponse() {
        // Used for the default instance and newInstance: numeric fields start at 0L and
        // taskStatus_ at null, so this object reads as every field unset.
        primaryEmail_ = "";
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // The protobuf runtime calls this when it needs a blank message; it returns a fresh empty
        // object rather than the shared default instance.
        return new UnassignRoleResponse();
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return MoasServiceProto.internal_static_UnassignRoleResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // The accessor table is initialized on first use and binds descriptor fields to this
        // class's and the Builder's accessors, which the descriptor-based setField and getField
        // calls depend on.
        return MoasServiceProto.internal_static_UnassignRoleResponse_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        UnassignRoleResponse.class, Builder.class);
    }

    /**
     * These numbers must agree with the tags decoded in Builder.mergeFrom (8, 18, 24, 34) and the
     * numbers passed in writeTo; they also feed hashCode.
     */
    public static final int CUSTOMERID_FIELD_NUMBER = 1;
    /**
     * Zero means unset: writeTo omits it and mergeFrom(UnassignRoleResponse) does not copy it, so
     * a real id of 0 cannot be told apart from absence.
     */
    private long customerId_ = 0L;
    /**
     * <pre>
     * Customers ID
     * </pre>
     *
     * <code>int64 customerId = 1;</code>
     * @return The customerId.
     */
    @Override
    public long getCustomerId() {
        return customerId_;
    }

    public static final int PRIMARYEMAIL_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a ByteString, whichever form was last requested; volatile so a form
     * stored by one thread is seen whole by others, and since both forms hold the same text a
     * racing conversion only repeats work.
     */
    @SuppressWarnings("serial")
    private volatile Object primaryEmail_ = "";
    /**
     * <pre>
     * Primary email of a user
     * </pre>
     *
     * <code>string primaryEmail = 2;</code>
     * @return The primaryEmail.
     */
    @Override
    public String getPrimaryEmail() {
        // After parsing this holds raw UTF-8 bytes; the first call decodes them and stores the
        // String back, so later calls skip decoding.
        Object ref = primaryEmail_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            primaryEmail_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * Primary email of a user
     * </pre>
     *
     * <code>string primaryEmail = 2;</code>
     * @return The bytes for primaryEmail.
     */
    @Override
    public ByteString
    getPrimaryEmailBytes() {
        Object ref = primaryEmail_;
        if (ref instanceof String) {
            // Encodes and caches the bytes, so a later serialization reuses them instead of
            // encoding again.
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            primaryEmail_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int USERID_FIELD_NUMBER = 3;
    /**
     * Follows the same zero-means-unset rule as customerId_.
     */
    private long userId_ = 0L;
    /**
     * <pre>
     * User ID
     * </pre>
     *
     * <code>int64 userId = 3;</code>
     * @return The userId.
     */
    @Override
    public long getUserId() {
        return userId_;
    }

    public static final int TASKSTATUS_FIELD_NUMBER = 4;
    /**
     * Null means absent; unlike the scalar fields, presence is tracked, so a set but empty
     * TaskStatus is still written and still reported by hasTaskStatus.
     */
    private TaskStatus taskStatus_;
    /**
     * <pre>
     * Status to be returned by the job
     * </pre>
     *
     * <code>optional .TaskStatus taskStatus = 4;</code>
     * @return Whether the taskStatus field is set.
     */
    @Override
    public boolean hasTaskStatus() {
        return taskStatus_ != null;
    }
    /**
     * <pre>
     * Status to be returned by the job
     * </pre>
     *
     * <code>optional .TaskStatus taskStatus = 4;</code>
     * @return The taskStatus.
     */
    @Override
    public TaskStatus getTaskStatus() {
        // Never returns null: an absent field reads as the TaskStatus default instance, so callers
        // must use hasTaskStatus to tell absence from an empty status.
        return taskStatus_ == null ? TaskStatus.getDefaultInstance() : taskStatus_;
    }
    /**
     * <pre>
     * Status to be returned by the job
     * </pre>
     *
     * <code>optional .TaskStatus taskStatus = 4;</code>
     */
    @Override
    public TaskStatusOrBuilder getTaskStatusOrBuilder() {
        return taskStatus_ == null ? TaskStatus.getDefaultInstance() : taskStatus_;
    }

    /**
     * -1 means not yet checked, 1 means initialized and 0 means not initialized.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // This message has no required fields and the nested TaskStatus is not inspected here, so
        // the check always stores and returns true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Scalars at their proto3 default (0 or the empty string) are skipped entirely, so an
        // all-default message writes only its unknown fields.
        if (customerId_ != 0L) {
            output.writeInt64(1, customerId_);
        }
        if (!GeneratedMessageV3.isStringEmpty(primaryEmail_)) {
            GeneratedMessageV3.writeString(output, 2, primaryEmail_);
        }
        if (userId_ != 0L) {
            output.writeInt64(3, userId_);
        }
        if (taskStatus_ != null) {
            // The nested message is written length-delimited under field 4; a status that is set
            // but empty still produces a tag and a zero length.
            output.writeMessage(4, getTaskStatus());
        }
        // Unknown fields kept from parsing are written back, so data under field numbers this
        // class does not know survives a parse and write round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1; caching the result is sound only because the message never
        // changes after it is built.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (customerId_ != 0L) {
            // Each int64 costs one tag byte plus its varint: an id of 300 takes 1 + 2 = 3 bytes,
            // while any negative id is sign-extended to 64 bits and always takes 1 + 10 = 11
            // bytes.
            size += CodedOutputStream
                    .computeInt64Size(1, customerId_);
        }
        if (!GeneratedMessageV3.isStringEmpty(primaryEmail_)) {
            // Counts the tag, the length prefix and the UTF-8 bytes, accepting the field in either
            // its String or ByteString form.
            size += GeneratedMessageV3.computeStringSize(2, primaryEmail_);
        }
        if (userId_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(3, userId_);
        }
        if (taskStatus_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(4, getTaskStatus());
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Objects of other types go to the superclass comparison instead of returning false here.
        if (!(obj instanceof UnassignRoleResponse)) {
            return super.equals(obj);
        }
        UnassignRoleResponse other = (UnassignRoleResponse) obj;

        if (getCustomerId()
                != other.getCustomerId()) return false;
        // Comparing decoded Strings makes equality independent of which form each side currently
        // caches.
        if (!getPrimaryEmail()
                .equals(other.getPrimaryEmail())) return false;
        if (getUserId()
                != other.getUserId()) return false;
        // Presence is compared first, so an absent status and an explicitly set empty status make
        // two messages unequal, even though getTaskStatus returns equal values for both.
        if (hasTaskStatus() != other.hasTaskStatus()) return false;
        if (hasTaskStatus()) {
            if (!getTaskStatus()
                    .equals(other.getTaskStatus())) return false;
        }
        // Unknown fields count toward equality, so two messages with the same known fields but
        // different extra data are unequal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero marks a hash not yet computed; a hash that happens to come out as 0 is recomputed
        // on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Each field adds its number times 37 and then its value times 53, so swapping the
        // customerId and userId values changes the hash; taskStatus contributes only when present,
        // which keeps this consistent with equals.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + CUSTOMERID_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getCustomerId());
        hash = (37 * hash) + PRIMARYEMAIL_FIELD_NUMBER;
        hash = (53 * hash) + getPrimaryEmail().hashCode();
        hash = (37 * hash) + USERID_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getUserId());
        if (hasTaskStatus()) {
            hash = (37 * hash) + TASKSTATUS_FIELD_NUMBER;
            hash = (53 * hash) + getTaskStatus().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static UnassignRoleResponse parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // The in-memory overloads go through PARSER; AbstractParser checks initialization after
        // parsing, and since isInitialized always returns true, only malformed bytes raise
        // InvalidProtocolBufferException.
        return PARSER.parseFrom(data);
    }
    public static UnassignRoleResponse parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static UnassignRoleResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static UnassignRoleResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static UnassignRoleResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static UnassignRoleResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static UnassignRoleResponse parseFrom(InputStream input)
            throws IOException {
        // The stream overloads read until the end of the stream and let an IOException from the
        // stream propagate as is.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static UnassignRoleResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static UnassignRoleResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // be read in turn from one stream; at end of stream it returns null.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }
    public static UnassignRoleResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static UnassignRoleResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static UnassignRoleResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        // Going through toBuilder on the default instance yields an empty Builder without copying
        // anything.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UnassignRoleResponse prototype) {
        // Starts empty and copies the prototype's non-default fields; zero ids and an empty email
        // are not copied, but they read the same in the result anyway.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it gets a plain new Builder; any other
        // message is copied with mergeFrom.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // Used when this message is nested in another builder; the parent is then told about
        // changes through onChanged.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code UnassignRoleResponse}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:UnassignRoleResponse)
            UnassignRoleResponseOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return MoasServiceProto.internal_static_UnassignRoleResponse_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return MoasServiceProto.internal_static_UnassignRoleResponse_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            UnassignRoleResponse.class, Builder.class);
        }

        // Construct using UnassignRoleResponse.newBuilder()
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            super(parent);

        }
        @Override
        public Builder clear() {
            super.clear();
            // Resets the presence bits as well as the values, so a following buildPartial copies
            // nothing; a live nested builder is disposed and detached from this one.
            bitField0_ = 0;
            customerId_ = 0L;
            primaryEmail_ = "";
            userId_ = 0L;
            taskStatus_ = null;
            if (taskStatusBuilder_ != null) {
                taskStatusBuilder_.dispose();
                taskStatusBuilder_ = null;
            }
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return MoasServiceProto.internal_static_UnassignRoleResponse_descriptor;
        }

        @Override
        public UnassignRoleResponse getDefaultInstanceForType() {
            return UnassignRoleResponse.getDefaultInstance();
        }

        @Override
        public UnassignRoleResponse build() {
            // Because isInitialized always returns true, build returns the same result as
            // buildPartial and the exception is not reached.
            UnassignRoleResponse result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public UnassignRoleResponse buildPartial() {
            // Only fields whose bit is set are copied; the others keep the empty defaults from the
            // message's field initializers.
            UnassignRoleResponse result = new UnassignRoleResponse(this);
            if (bitField0_ != 0) { buildPartial0(result); }
            // onBuilt marks the builder clean, which lets later edits be reported to a parent
            // again.
            onBuilt();
            return result;
        }

        private void buildPartial0(UnassignRoleResponse result) {
            int from_bitField0_ = bitField0_;
            // The bits are 0x1 customerId, 0x2 primaryEmail, 0x4 userId and 0x8 taskStatus; for
            // example, after setUserId and setTaskStatus, bitField0_ is 0x4 | 0x8 = 12, and only
            // those two fields are copied.
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.customerId_ = customerId_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.primaryEmail_ = primaryEmail_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.userId_ = userId_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                // Once a nested builder exists it holds the current value, because taskStatus_ is
                // nulled when the builder is created; building it fixes a snapshot for the
                // message.
                result.taskStatus_ = taskStatusBuilder_ == null
                        ? taskStatus_
                        : taskStatusBuilder_.build();
            }
        }

        @Override
        public Builder clone() {
            return super.clone();
        }
        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            // This override and the four below only narrow the return type to Builder for
            // chaining; the behaviour is the superclass's.
            return super.setField(field, value);
        }
        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }
        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }
        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }
        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }
        @Override
        public Builder mergeFrom(Message other) {
            // A message of the same type takes the typed path; anything else goes through the
            // descriptor-based merge in the superclass.
            if (other instanceof UnassignRoleResponse) {
                return mergeFrom((UnassignRoleResponse)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(UnassignRoleResponse other) {
            // Merging the default instance would change nothing, so it returns at once without
            // calling onChanged.
            if (other == UnassignRoleResponse.getDefaultInstance()) {
                return this;
            }
            if (other.getCustomerId()
                    != 0L) {
                setCustomerId(other.getCustomerId());
            }
            // Copies the stored object directly, String or ByteString, so nothing is encoded
            // again; the isEmpty check may first decode and cache the String form in other.
            if (!other.getPrimaryEmail().isEmpty()) {
                primaryEmail_ = other.primaryEmail_;
                bitField0_ |= 0x00000002;
                onChanged();
            }
            if (other.getUserId()
                    != 0L) {
                setUserId(other.getUserId());
            }
            // The nested status is merged into an existing non-default status rather than
            // replacing it; see mergeTaskStatus.
            if (other.hasTaskStatus()) {
                mergeTaskStatus(other.getTaskStatus());
            }
            // Unknown fields from other are added to this builder's, so they also reach the built
            // message.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // A tag packs field number and wire type as (number << 3) | type, so 8 is
                    // field 1 varint, 18 is field 2 length-delimited, 24 is field 3 varint and 34
                    // is field 4 length-delimited; 0 means the input has ended.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            // If a scalar field appears more than once in the input, the last
                            // value wins.
                            customerId_ = input.readInt64();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 8
                        case 18: {
                            // Bytes that are not valid UTF-8 are rejected with
                            // InvalidProtocolBufferException rather than stored.
                            primaryEmail_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 18
                        case 24: {
                            userId_ = input.readInt64();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 24
                        case 34: {
                            // Reads into the nested builder, so a status that appears twice in the
                            // input is combined field by field rather than replaced.
                            input.readMessage(
                                    getTaskStatusFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 34
                        default: {
                            // Unrecognized tags are kept for round trips; a false return means an
                            // end-group tag, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // When the parse error wraps an IOException, the underlying exception is rethrown
                // so stream failures keep their original type.
                throw e.unwrapIOException();
            } finally {
                // Runs on failure as well; fields read before an error stay in the builder, which
                // PARSER then uses to build a partial message.
                onChanged();
            } // finally
            return this;
        }
        /**
         * One bit per field, set by setters, parsing and merging and cleared by the clear methods;
         * buildPartial0 copies only the fields whose bit is set.
         */
        private int bitField0_;

        private long customerId_ ;
        /**
         * <pre>
         * Customers ID
         * </pre>
         *
         * <code>int64 customerId = 1;</code>
         * @return The customerId.
         */
        @Override
        public long getCustomerId() {
            return customerId_;
        }
        /**
         * <pre>
         * Customers ID
         * </pre>
         *
         * <code>int64 customerId = 1;</code>
         * @param value The customerId to set.
         * @return This builder for chaining.
         */
        public Builder setCustomerId(long value) {

            customerId_ = value;
            // Setting 0 still sets the bit, but the built message then holds 0, which writeTo
            // skips, so the output matches never setting it.
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Customers ID
         * </pre>
         *
         * <code>int64 customerId = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearCustomerId() {
            bitField0_ = (bitField0_ & ~0x00000001);
            customerId_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Holds a String or a ByteString and is converted lazily, the same way as the message's
         * field.
         */
        private Object primaryEmail_ = "";
        /**
         * <pre>
         * Primary email of a user
         * </pre>
         *
         * <code>string primaryEmail = 2;</code>
         * @return The primaryEmail.
         */
        public String getPrimaryEmail() {
            Object ref = primaryEmail_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                primaryEmail_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * Primary email of a user
         * </pre>
         *
         * <code>string primaryEmail = 2;</code>
         * @return The bytes for primaryEmail.
         */
        public ByteString
        getPrimaryEmailBytes() {
            Object ref = primaryEmail_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                primaryEmail_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * Primary email of a user
         * </pre>
         *
         * <code>string primaryEmail = 2;</code>
         * @param value The primaryEmail to set.
         * @return This builder for chaining.
         */
        public Builder setPrimaryEmail(
                String value) {
            // Null is rejected; an empty string is accepted but then left out at serialization, as
            // proto3 omits empty strings.
            if (value == null) { throw new NullPointerException(); }
            primaryEmail_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Primary email of a user
         * </pre>
         *
         * <code>string primaryEmail = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearPrimaryEmail() {
            // Resets to the default instance's empty string and clears bit 0x2.
            primaryEmail_ = getDefaultInstance().getPrimaryEmail();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Primary email of a user
         * </pre>
         *
         * <code>string primaryEmail = 2;</code>
         * @param value The bytes for primaryEmail to set.
         * @return This builder for chaining.
         */
        public Builder setPrimaryEmailBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Rejects bytes that are not valid UTF-8 with an exception, so later decoding in
            // getPrimaryEmail always has valid input.
            checkByteStringIsUtf8(value);
            primaryEmail_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        private long userId_ ;
        /**
         * <pre>
         * User ID
         * </pre>
         *
         * <code>int64 userId = 3;</code>
         * @return The userId.
         */
        @Override
        public long getUserId() {
            return userId_;
        }
        /**
         * <pre>
         * User ID
         * </pre>
         *
         * <code>int64 userId = 3;</code>
         * @param value The userId to set.
         * @return This builder for chaining.
         */
        public Builder setUserId(long value) {

            userId_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * User ID
         * </pre>
         *
         * <code>int64 userId = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearUserId() {
            bitField0_ = (bitField0_ & ~0x00000004);
            userId_ = 0L;
            onChanged();
            return this;
        }

        private TaskStatus taskStatus_;
        private SingleFieldBuilderV3<
                TaskStatus, TaskStatus.Builder, TaskStatusOrBuilder> taskStatusBuilder_;
        /**
         * <pre>
         * Status to be returned by the job
         * </pre>
         *
         * <code>optional .TaskStatus taskStatus = 4;</code>
         * @return Whether the taskStatus field is set.
         */
        public boolean hasTaskStatus() {
            // Unlike the message, presence here comes from bit 0x8 and not from a null check,
            // because taskStatus_ is nulled once a nested builder exists.
            return ((bitField0_ & 0x00000008) != 0);
        }
        /**
         * <pre>
         * Status to be returned by the job
         * </pre>
         *
         * <code>optional .TaskStatus taskStatus = 4;</code>
         * @return The taskStatus.
         */
        public TaskStatus getTaskStatus() {
            if (taskStatusBuilder_ == null) {
                // With no nested builder an unset field reads as the default instance; otherwise
                // the nested builder's current message is returned.
                return taskStatus_ == null ? TaskStatus.getDefaultInstance() : taskStatus_;
            } else {
                return taskStatusBuilder_.getMessage();
            }
        }
        /**
         * <pre>
         * Status to be returned by the job
         * </pre>
         *
         * <code>optional .TaskStatus taskStatus = 4;</code>
         */
        public Builder setTaskStatus(TaskStatus value) {
            if (taskStatusBuilder_ == null) {
                // On this path value is stored directly; when a nested builder exists, value
                // replaces that builder's content instead.
                if (value == null) {
                    throw new NullPointerException();
                }
                taskStatus_ = value;
            } else {
                taskStatusBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Status to be returned by the job
         * </pre>
         *
         * <code>optional .TaskStatus taskStatus = 4;</code>
         */
        public Builder setTaskStatus(
                TaskStatus.Builder builderForValue) {
            if (taskStatusBuilder_ == null) {
                // The given builder is built at once, so later edits to builderForValue do not
                // reach this field.
                taskStatus_ = builderForValue.build();
            } else {
                taskStatusBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Status to be returned by the job
         * </pre>
         *
         * <code>optional .TaskStatus taskStatus = 4;</code>
         */
        public Builder mergeTaskStatus(TaskStatus value) {
            if (taskStatusBuilder_ == null) {
                // Merges field by field only when a real, non-default status is already set;
                // otherwise the incoming value simply replaces the reference, which also covers a
                // cleared or never-set field.
                if (((bitField0_ & 0x00000008) != 0) &&
                        taskStatus_ != null &&
                        taskStatus_ != TaskStatus.getDefaultInstance()) {
                    getTaskStatusBuilder().mergeFrom(value);
                } else {
                    taskStatus_ = value;
                }
            } else {
                // With a nested builder present, value is merged into its current content.
                taskStatusBuilder_.mergeFrom(value);
            }
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Status to be returned by the job
         * </pre>
         *
         * <code>optional .TaskStatus taskStatus = 4;</code>
         */
        public Builder clearTaskStatus() {
            // Drops the bit, the stored value and any nested builder, so hasTaskStatus turns false
            // and getTaskStatus returns the default instance.
            bitField0_ = (bitField0_ & ~0x00000008);
            taskStatus_ = null;
            if (taskStatusBuilder_ != null) {
                taskStatusBuilder_.dispose();
                taskStatusBuilder_ = null;
            }
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Status to be returned by the job
         * </pre>
         *
         * <code>optional .TaskStatus taskStatus = 4;</code>
         */
        public TaskStatus.Builder getTaskStatusBuilder() {
            // The field is marked present before any nested edit, so even an untouched builder
            // makes build emit an empty status under field 4.
            bitField0_ |= 0x00000008;
            onChanged();
            return getTaskStatusFieldBuilder().getBuilder();
        }
        /**
         * <pre>
         * Status to be returned by the job
         * </pre>
         *
         * <code>optional .TaskStatus taskStatus = 4;</code>
         */
        public TaskStatusOrBuilder getTaskStatusOrBuilder() {
            // Returns a view without building: the nested builder itself if one exists, otherwise
            // the stored message or the default instance.
            if (taskStatusBuilder_ != null) {
                return taskStatusBuilder_.getMessageOrBuilder();
            } else {
                return taskStatus_ == null ?
                        TaskStatus.getDefaultInstance() : taskStatus_;
            }
        }
        /**
         * <pre>
         * Status to be returned by the job
         * </pre>
         *
         * <code>optional .TaskStatus taskStatus = 4;</code>
         */
        private SingleFieldBuilderV3<
                TaskStatus, TaskStatus.Builder, TaskStatusOrBuilder>
        getTaskStatusFieldBuilder() {
            if (taskStatusBuilder_ == null) {
                // Created on first need and seeded with the current value; isClean tells the
                // nested builder whether its changes must be reported to this builder.
                taskStatusBuilder_ = new SingleFieldBuilderV3<
                        TaskStatus, TaskStatus.Builder, TaskStatusOrBuilder>(
                        getTaskStatus(),
                        getParentForChildren(),
                        isClean());
                // Nulling the plain field leaves the nested builder as the only holder of the
                // value, which is why the getters and buildPartial0 check taskStatusBuilder_
                // first.
                taskStatus_ = null;
            }
            return taskStatusBuilder_;
        }
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Like the overrides above, this and mergeUnknownFields only narrow the return type.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:UnassignRoleResponse)
    }

    // @@protoc_insertion_point(class_scope:UnassignRoleResponse)
    private static final UnassignRoleResponse DEFAULT_INSTANCE;
    static {
        // Built once when the class loads, with every field empty; newBuilder, toBuilder and
        // mergeFrom compare against this exact object by identity.
        DEFAULT_INSTANCE = new UnassignRoleResponse();
    }

    public static UnassignRoleResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<UnassignRoleResponse>
            PARSER = new AbstractParser<UnassignRoleResponse>() {
        @Override
        public UnassignRoleResponse parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Each parse starts from its own new Builder, so the shared parser carries no state
            // between calls.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On a parse error the fields read so far are built into a partial message and
                // attached to the exception for callers that want it.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converted to InvalidProtocolBufferException so that all parse failures reach
                // callers as one type.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Any other I/O failure is wrapped the same way, also carrying the partial
                // message.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check; the parser's public parseFrom methods
            // perform it afterward.
            return builder.buildPartial();
        }
    };

    /**
     * Returns the same shared instance that getParserForType returns.
     */
    public static Parser<UnassignRoleResponse> parser() {
        return PARSER;
    }

    @Override
    public Parser<UnassignRoleResponse> getParserForType() {
        return PARSER;
    }

    @Override
    public UnassignRoleResponse getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
