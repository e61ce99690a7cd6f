/*
 * A protobuf message carrying a 64-bit customerId (field 1) and an optional nested TaskStatus
 * (field 2), together with its mutable Builder and a shared PARSER. Parsing starts in PARSER,
 * which takes a Builder from DEFAULT_INSTANCE. Builder.mergeFrom(CodedInputStream) then reads tags
 * into the builder's fields and presence bits, and buildPartial copies only the flagged fields
 * into a new message. writeTo and getSerializedSize skip customerId when it is 0 and taskStatus
 * when it is null, so neither default is ever put on the wire. The message itself has no setters;
 * to change values, call toBuilder, which copies its set fields into a fresh Builder.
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

public final class PasswordExpiryNotificationResponse extends GeneratedMessageV3 implements PasswordExpiryNotificationResponseOrBuilder {
	private static final long serialVersionUID = 0L;

	private PasswordExpiryNotificationResponse(GeneratedMessageV3.Builder<?> builder) {
		super(builder);
	}

	private PasswordExpiryNotificationResponse() {
	}

	protected Object newInstance(UnusedPrivateParameter unused) {
		return new PasswordExpiryNotificationResponse();
	}

	public static final Descriptors.Descriptor getDescriptor() {
		return MoasServiceProto.internal_static_PasswordExpiryNotificationResponse_descriptor;
	}

	/**
	 * ensureFieldAccessorsInitialized binds the shared accessor table to this class and its
	 * Builder on first use; reflective access through the descriptor depends on it.
	 */
	protected FieldAccessorTable internalGetFieldAccessorTable() {
		return MoasServiceProto.internal_static_PasswordExpiryNotificationResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(PasswordExpiryNotificationResponse.class, PasswordExpiryNotificationResponse.Builder.class);
	}

	public static final int CUSTOMERID_FIELD_NUMBER = 1;
	/**
	 * There is no presence bit for this field in the message, so 0 doubles as unset: writeTo,
	 * getSerializedSize and Builder.mergeFrom all treat 0 as absent.
	 */
	private long customerId_ = 0L;

	public long getCustomerId() {
		return this.customerId_;
	}

	public static final int TASKSTATUS_FIELD_NUMBER = 2;
	/**
	 * Null means absent; hasTaskStatus tests for null, and both getters substitute
	 * TaskStatus.getDefaultInstance(), so callers never receive null.
	 */
	private TaskStatus taskStatus_;

	public boolean hasTaskStatus() {
		return (this.taskStatus_ != null);
	}

	public TaskStatus getTaskStatus() {
		return (this.taskStatus_ == null) ? TaskStatus.getDefaultInstance() : this.taskStatus_;
	}

	public TaskStatusOrBuilder getTaskStatusOrBuilder() {
		return (this.taskStatus_ == null) ? TaskStatus.getDefaultInstance() : this.taskStatus_;
	}

	/**
	 * A value of -1 means not yet computed, 1 means true and 0 means false; with no required
	 * fields, the first call stores 1 and every later call returns true.
	 */
	private byte memoizedIsInitialized = -1;

	public final boolean isInitialized() {
		byte memoized = this.memoizedIsInitialized;
		if (memoized == 1)
			return true;
		if (memoized == 0)
			return false;
		this.memoizedIsInitialized = 1;
		return true;
	}

	/**
	 * Fields are written in field-number order, then any unknown fields kept from parsing are
	 * appended, so a parse-and-write round trip keeps data this class does not model.
	 */
	public void writeTo(CodedOutputStream output) throws IOException {
		if (this.customerId_ != 0L)
			output.writeInt64(1, this.customerId_);
		if (this.taskStatus_ != null)
			output.writeMessage(2, getTaskStatus());
		getUnknownFields().writeTo(output);
	}

	/**
	 * The result is cached in memoizedSize, where -1 means not computed. Example: customerId 5, no
	 * task status and no unknown fields gives 1 tag byte plus 1 varint byte, so 2.
	 */
	public int getSerializedSize() {
		int size = this.memoizedSize;
		if (size != -1)
			return size;
		size = 0;
		if (this.customerId_ != 0L)
			size += CodedOutputStream.computeInt64Size(1, this.customerId_);
		if (this.taskStatus_ != null)
			size += CodedOutputStream.computeMessageSize(2, getTaskStatus());
		size += getUnknownFields().getSerializedSize();
		this.memoizedSize = size;
		return size;
	}

	/**
	 * Compares customerId, then whether taskStatus is present, then its content only when both
	 * have it, then the unknown fields. An object of another type falls through to super.equals.
	 */
	public boolean equals(final Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof PasswordExpiryNotificationResponse))
			return super.equals(obj);
		PasswordExpiryNotificationResponse passwordExpiryNotificationResponse = (PasswordExpiryNotificationResponse) obj;
		if (getCustomerId() != passwordExpiryNotificationResponse.getCustomerId())
			return false;
		if (hasTaskStatus() != passwordExpiryNotificationResponse.hasTaskStatus())
			return false;
		if (hasTaskStatus() && !getTaskStatus().equals(passwordExpiryNotificationResponse.getTaskStatus()))
			return false;
		if (!getUnknownFields().equals(passwordExpiryNotificationResponse.getUnknownFields()))
			return false;
		return true;
	}

	/**
	 * A cached 0 counts as not computed, so a hash that really comes out as 0 is recomputed on
	 * every call. customerId always contributes, even when it is 0, while taskStatus contributes
	 * only when present, which matches equals.
	 */
	public int hashCode() {
		if (this.memoizedHashCode != 0)
			return this.memoizedHashCode;
		int hash = 41;
		hash = 19 * hash + getDescriptor().hashCode();
		hash = 37 * hash + 1;
		hash = 53 * hash + Internal.hashLong(getCustomerId());
		if (hasTaskStatus()) {
			hash = 37 * hash + 2;
			hash = 53 * hash + getTaskStatus().hashCode();
		}
		hash = 29 * hash + getUnknownFields().hashCode();
		this.memoizedHashCode = hash;
		return hash;
	}

	/**
	 * The byte-based overloads delegate straight to PARSER and report malformed input as
	 * InvalidProtocolBufferException. The stream-based overloads further down go through
	 * parseWithIOException, which lets read failures surface as IOException.
	 */
	public static PasswordExpiryNotificationResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
		return (PasswordExpiryNotificationResponse) PARSER.parseFrom(data);
	}

	public static PasswordExpiryNotificationResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return (PasswordExpiryNotificationResponse) PARSER.parseFrom(data, extensionRegistry);
	}

	public static PasswordExpiryNotificationResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
		return (PasswordExpiryNotificationResponse) PARSER.parseFrom(data);
	}

	public static PasswordExpiryNotificationResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return (PasswordExpiryNotificationResponse) PARSER.parseFrom(data, extensionRegistry);
	}

	public static PasswordExpiryNotificationResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return (PasswordExpiryNotificationResponse) PARSER.parseFrom(data);
	}

	public static PasswordExpiryNotificationResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return (PasswordExpiryNotificationResponse) PARSER.parseFrom(data, extensionRegistry);
	}

	public static PasswordExpiryNotificationResponse parseFrom(InputStream input) throws IOException {
		return GeneratedMessageV3.<PasswordExpiryNotificationResponse>parseWithIOException(PARSER, input);
	}

	public static PasswordExpiryNotificationResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
		return GeneratedMessageV3.<PasswordExpiryNotificationResponse>parseWithIOException(PARSER, input, extensionRegistry);
	}

	/**
	 * Reads a varint length prefix first and then exactly that many bytes as one message, so
	 * several messages can share one stream.
	 */
	public static PasswordExpiryNotificationResponse parseDelimitedFrom(InputStream input) throws IOException {
		return GeneratedMessageV3.<PasswordExpiryNotificationResponse>parseDelimitedWithIOException(PARSER, input);
	}

	public static PasswordExpiryNotificationResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
		return GeneratedMessageV3.<PasswordExpiryNotificationResponse>parseDelimitedWithIOException(PARSER, input, extensionRegistry);
	}

	public static PasswordExpiryNotificationResponse parseFrom(CodedInputStream input) throws IOException {
		return GeneratedMessageV3.<PasswordExpiryNotificationResponse>parseWithIOException(PARSER, input);
	}

	public static PasswordExpiryNotificationResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
		return GeneratedMessageV3.<PasswordExpiryNotificationResponse>parseWithIOException(PARSER, input, extensionRegistry);
	}

	public Builder newBuilderForType() {
		return newBuilder();
	}

	public static Builder newBuilder() {
		return DEFAULT_INSTANCE.toBuilder();
	}

	public static Builder newBuilder(PasswordExpiryNotificationResponse prototype) {
		return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
	}

	/**
	 * The default instance has nothing to copy, so it returns an empty Builder without merging;
	 * any other instance has its set fields merged in.
	 */
	public Builder toBuilder() {
		return (this == DEFAULT_INSTANCE) ? new Builder() : (new Builder()).mergeFrom(this);
	}

	/**
	 * The parent is told of changes through onChanged, which lets this builder sit inside an
	 * enclosing message's builder.
	 */
	protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
		Builder builder = new Builder(parent);
		return builder;
	}

	public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements PasswordExpiryNotificationResponseOrBuilder {
		/**
		 * Bit 0x1 marks customerId as set and bit 0x2 marks taskStatus as set; buildPartial0
		 * copies only flagged fields into the built message.
		 */
		private int bitField0_;
		private long customerId_;
		/**
		 * At most one of taskStatus_ and taskStatusBuilder_ holds the value: once
		 * getTaskStatusFieldBuilder creates the field builder, taskStatus_ is nulled and every
		 * read goes through the builder.
		 */
		private TaskStatus taskStatus_;
		private SingleFieldBuilderV3<TaskStatus, TaskStatus.Builder, TaskStatusOrBuilder> taskStatusBuilder_;

		public static final Descriptors.Descriptor getDescriptor() {
			return MoasServiceProto.internal_static_PasswordExpiryNotificationResponse_descriptor;
		}

		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return MoasServiceProto.internal_static_PasswordExpiryNotificationResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(PasswordExpiryNotificationResponse.class, PasswordExpiryNotificationResponse.Builder.class);
		}

		private Builder() {
		}

		private Builder(GeneratedMessageV3.BuilderParent parent) {
			super(parent);
		}

		/**
		 * Besides resetting the bits and values, this disposes of the nested field builder,
		 * detaching it from this builder as its parent, and then drops it.
		 */
		public Builder clear() {
			super.clear();
			this.bitField0_ = 0;
			this.customerId_ = 0L;
			this.taskStatus_ = null;
			if (this.taskStatusBuilder_ != null) {
				this.taskStatusBuilder_.dispose();
				this.taskStatusBuilder_ = null;
			}
			return this;
		}

		public Descriptors.Descriptor getDescriptorForType() {
			return MoasServiceProto.internal_static_PasswordExpiryNotificationResponse_descriptor;
		}

		public PasswordExpiryNotificationResponse getDefaultInstanceForType() {
			return PasswordExpiryNotificationResponse.getDefaultInstance();
		}

		/**
		 * This message has no required fields, so the isInitialized check passes and build returns
		 * the same result as buildPartial.
		 */
		public PasswordExpiryNotificationResponse build() {
			PasswordExpiryNotificationResponse passwordExpiryNotificationResponse = buildPartial();
			if (!passwordExpiryNotificationResponse.isInitialized())
				throw newUninitializedMessageException(passwordExpiryNotificationResponse);
			return passwordExpiryNotificationResponse;
		}

		/**
		 * The constructor receives this builder so the superclass can carry over unknown fields.
		 * When bitField0_ is 0, the copy is skipped and the message keeps its defaults of 0 and
		 * null.
		 */
		public PasswordExpiryNotificationResponse buildPartial() {
			PasswordExpiryNotificationResponse passwordExpiryNotificationResponse = new PasswordExpiryNotificationResponse(this);
			if (this.bitField0_ != 0)
				buildPartial0(passwordExpiryNotificationResponse);
			onBuilt();
			return passwordExpiryNotificationResponse;
		}

		/**
		 * Example: bitField0_ 0x3 copies both fields, and 0x2 copies only taskStatus. taskStatus
		 * is built from the nested field builder if one exists, otherwise taken from taskStatus_.
		 */
		private void buildPartial0(PasswordExpiryNotificationResponse result) {
			int fromBitField = this.bitField0_;
			if ((fromBitField & 0x1) != 0)
				result.customerId_ = this.customerId_;
			if ((fromBitField & 0x2) != 0)
				result.taskStatus_ = (this.taskStatusBuilder_ == null) ? this.taskStatus_ : this.taskStatusBuilder_.build();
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
		 * A message of the same type uses the field-wise merge below; any other message goes to
		 * the reflective merge in the superclass.
		 */
		public Builder mergeFrom(Message other) {
			if (other instanceof PasswordExpiryNotificationResponse)
				return mergeFrom((PasswordExpiryNotificationResponse) other);
			super.mergeFrom(other);
			return this;
		}

		/**
		 * Merging the default instance is a no-op. A nonzero customerId overwrites, while a
		 * present taskStatus is merged into any existing one rather than replacing it. Example: if
		 * this builder has customerId 7 and other has 0, it stays 7.
		 */
		public Builder mergeFrom(PasswordExpiryNotificationResponse other) {
			if (other == PasswordExpiryNotificationResponse.getDefaultInstance())
				return this;
			if (other.getCustomerId() != 0L)
				setCustomerId(other.getCustomerId());
			if (other.hasTaskStatus())
				mergeTaskStatus(other.getTaskStatus());
			mergeUnknownFields(other.getUnknownFields());
			onChanged();
			return this;
		}

		public final boolean isInitialized() {
			return true;
		}

		/**
		 * A null registry is rejected up front. The loop reads tags until 0 (end of input) or
		 * until parseUnknownField refuses one. Other unrecognized tags are stored as unknown
		 * fields. The finally block signals a change even when parsing fails partway, so partially
		 * read state is not lost to a parent builder.
		 */
		public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			if (extensionRegistry == null)
				throw new NullPointerException();
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					// tag 8: customerId (field 1, varint); tag 18: taskStatus (field 2, length-delimited)
					switch (tag) {
					case 0:
						done = true;
						continue;
					case 8:
						this.customerId_ = input.readInt64();
						this.bitField0_ |= 0x1;
						continue;
					case 18:
						// The value is read into the nested builder, so if field 2 appears more
						// than once, each occurrence is merged into the earlier ones rather than
						// replacing them.
						input.readMessage(getTaskStatusFieldBuilder().getBuilder(), extensionRegistry);
						this.bitField0_ |= 0x2;
						continue;
					}
					// parseUnknownField returns false on an end-group tag, which ends this
					// message.
					if (!super.parseUnknownField(input, extensionRegistry, tag))
						done = true;
				}
			} catch (InvalidProtocolBufferException invalidProtocolBufferException) {
				// If the protobuf exception wraps an IOException, that underlying IOException is
				// rethrown instead.
				throw invalidProtocolBufferException.unwrapIOException();
			} finally {
				onChanged();
			}
			return this;
		}

		public long getCustomerId() {
			return this.customerId_;
		}

		public Builder setCustomerId(long value) {
			this.customerId_ = value;
			this.bitField0_ |= 0x1;
			onChanged();
			return this;
		}

		public Builder clearCustomerId() {
			// The mask clears only bit 0x1, so buildPartial0 no longer copies customerId and the
			// built message keeps its default of 0.
			this.bitField0_ &= 0xFFFFFFFE;
			this.customerId_ = 0L;
			onChanged();
			return this;
		}

		public boolean hasTaskStatus() {
			return ((this.bitField0_ & 0x2) != 0);
		}

		public TaskStatus getTaskStatus() {
			if (this.taskStatusBuilder_ == null)
				return (this.taskStatus_ == null) ? TaskStatus.getDefaultInstance() : this.taskStatus_;
			return (TaskStatus) this.taskStatusBuilder_.getMessage();
		}

		/**
		 * The explicit null check applies only while no field builder exists; once one exists, the
		 * value is handed to it.
		 */
		public Builder setTaskStatus(TaskStatus value) {
			if (this.taskStatusBuilder_ == null) {
				if (value == null)
					throw new NullPointerException();
				this.taskStatus_ = value;
			} else {
				this.taskStatusBuilder_.setMessage(value);
			}
			this.bitField0_ |= 0x2;
			onChanged();
			return this;
		}

		public Builder setTaskStatus(TaskStatus.Builder builderForValue) {
			if (this.taskStatusBuilder_ == null) {
				this.taskStatus_ = builderForValue.build();
			} else {
				this.taskStatusBuilder_.setMessage(builderForValue.build());
			}
			this.bitField0_ |= 0x2;
			onChanged();
			return this;
		}

		/**
		 * A non-default value already set is merged field by field through the nested builder;
		 * otherwise the argument simply replaces it. Example: on a fresh builder,
		 * mergeTaskStatus(x) just stores x.
		 */
		public Builder mergeTaskStatus(TaskStatus value) {
			if (this.taskStatusBuilder_ == null) {
				if ((this.bitField0_ & 0x2) != 0 && this.taskStatus_ != null && this.taskStatus_ != TaskStatus.getDefaultInstance()) {
					getTaskStatusBuilder().mergeFrom(value);
				} else {
					this.taskStatus_ = value;
				}
			} else {
				this.taskStatusBuilder_.mergeFrom(value);
			}
			this.bitField0_ |= 0x2;
			onChanged();
			return this;
		}

		public Builder clearTaskStatus() {
			this.bitField0_ &= 0xFFFFFFFD;
			this.taskStatus_ = null;
			if (this.taskStatusBuilder_ != null) {
				this.taskStatusBuilder_.dispose();
				this.taskStatusBuilder_ = null;
			}
			onChanged();
			return this;
		}

		/**
		 * This marks taskStatus as present even if the caller never edits the returned builder, so
		 * hasTaskStatus becomes true and field 2 will be written.
		 */
		public TaskStatus.Builder getTaskStatusBuilder() {
			this.bitField0_ |= 0x2;
			onChanged();
			return (TaskStatus.Builder) getTaskStatusFieldBuilder().getBuilder();
		}

		public TaskStatusOrBuilder getTaskStatusOrBuilder() {
			if (this.taskStatusBuilder_ != null)
				return (TaskStatusOrBuilder) this.taskStatusBuilder_.getMessageOrBuilder();
			return (this.taskStatus_ == null) ? TaskStatus.getDefaultInstance() : this.taskStatus_;
		}

		/**
		 * The field builder is created on first use and seeded with the current value; taskStatus_
		 * is then nulled so the builder is the single holder.
		 */
		private SingleFieldBuilderV3<TaskStatus, TaskStatus.Builder, TaskStatusOrBuilder> getTaskStatusFieldBuilder() {
			if (this.taskStatusBuilder_ == null) {
				this.taskStatusBuilder_ = new SingleFieldBuilderV3<TaskStatus, TaskStatus.Builder, TaskStatusOrBuilder>(getTaskStatus(), getParentForChildren(), isClean());
				this.taskStatus_ = null;
			}
			return this.taskStatusBuilder_;
		}

		public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
			return (Builder) super.setUnknownFields(unknownFields);
		}

		public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
			return (Builder) super.mergeUnknownFields(unknownFields);
		}
	}

	/**
	 * Holds all defaults; newBuilder starts from it, and mergeFrom and toBuilder recognize it by
	 * identity to skip copying.
	 */
	private static final PasswordExpiryNotificationResponse DEFAULT_INSTANCE = new PasswordExpiryNotificationResponse();

	public static PasswordExpiryNotificationResponse getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * On any failure, the partly filled builder is attached to the thrown exception through
	 * setUnfinishedMessage, so callers can inspect what was read; plain IOExceptions are wrapped
	 * as InvalidProtocolBufferException.
	 */
	private static final Parser<PasswordExpiryNotificationResponse> PARSER = new AbstractParser<PasswordExpiryNotificationResponse>() {
		public PasswordExpiryNotificationResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			PasswordExpiryNotificationResponse.Builder builder = PasswordExpiryNotificationResponse.newBuilder();
			try {
				builder.mergeFrom(input, extensionRegistry);
			} catch (InvalidProtocolBufferException invalidProtocolBufferException) {
				throw invalidProtocolBufferException.setUnfinishedMessage(builder.buildPartial());
			} catch (UninitializedMessageException uninitializedMessageException) {
				throw uninitializedMessageException.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
			} catch (IOException iOException) {
				throw (new InvalidProtocolBufferException(iOException)).setUnfinishedMessage(builder.buildPartial());
			}
			return builder.buildPartial();
		}
	};

	public static Parser<PasswordExpiryNotificationResponse> parser() {
		return PARSER;
	}

	public Parser<PasswordExpiryNotificationResponse> getParserForType() {
		return PARSER;
	}

	public PasswordExpiryNotificationResponse getDefaultInstanceForType() {
		return DEFAULT_INSTANCE;
	}
}
