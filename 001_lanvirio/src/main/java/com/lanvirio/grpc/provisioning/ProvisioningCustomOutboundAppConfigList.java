/*
 * Holds an immutable protobuf message whose only field is a repeated list of
 * ProvisioningCustomOutboundAppConfigDto entries under field number 1, plus any unknown fields
 * read from the wire. Instances come from PARSER, which feeds bytes into a fresh Builder and calls
 * buildPartial, or from callers who fill a Builder and call build. The Builder keeps the entries
 * either in a plain list or, once nested builders are requested, in a RepeatedFieldBuilderV3, and
 * never in both at once. Serialized size and hash code are cached on the message after their first
 * computation, which relies on the message never changing after it is built.
 */
package com.lanvirio.grpc.provisioning;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProvisioningCustomOutboundAppConfigList extends GeneratedMessageV3
		implements ProvisioningCustomOutboundAppConfigListOrBuilder {
	private static final long serialVersionUID = 0L;

	private ProvisioningCustomOutboundAppConfigList(GeneratedMessageV3.Builder<?> builder) {
		super(builder);
	}

	/**
	 * Used for DEFAULT_INSTANCE and newInstance; it starts with the shared immutable empty list so
	 * reads on an empty message never see null.
	 */
	private ProvisioningCustomOutboundAppConfigList() {
		appConfigs_ = Collections.emptyList();
	}

	@Override
	@SuppressWarnings({ "unused" })
	protected Object newInstance(UnusedPrivateParameter unused) {
		return new ProvisioningCustomOutboundAppConfigList();
	}

	public static final Descriptors.Descriptor getDescriptor() {
		return ProvisioningCustomOutboundAppConfigProto.internal_static_ProvisioningCustomOutboundAppConfigList_descriptor;
	}

	@Override
	protected FieldAccessorTable internalGetFieldAccessorTable() {
		return ProvisioningCustomOutboundAppConfigProto.internal_static_ProvisioningCustomOutboundAppConfigList_fieldAccessorTable
				.ensureFieldAccessorsInitialized(ProvisioningCustomOutboundAppConfigList.class,
						Builder.class);
	}

	/**
	 * The wire tag for this field is (1 << 3) | 2 = 10, the length-delimited type, which is why
	 * the parser matches case 10.
	 */
	public static final int APPCONFIGS_FIELD_NUMBER = 1;
	/**
	 * Set once, by the no-arg constructor or by buildPartialRepeatedFields; the getters below hand
	 * it out directly, so it is expected to be an unmodifiable list.
	 */
	@SuppressWarnings("serial")
	private List<ProvisioningCustomOutboundAppConfigDto> appConfigs_;

	@Override
	public List<ProvisioningCustomOutboundAppConfigDto> getAppConfigsList() {
		return appConfigs_;
	}

	@Override
	public List<? extends ProvisioningCustomOutboundAppConfigDtoOrBuilder> getAppConfigsOrBuilderList() {
		return appConfigs_;
	}

	@Override
	public int getAppConfigsCount() {
		return appConfigs_.size();
	}

	@Override
	public ProvisioningCustomOutboundAppConfigDto getAppConfigs(int index) {
		return appConfigs_.get(index);
	}

	@Override
	public ProvisioningCustomOutboundAppConfigDtoOrBuilder getAppConfigsOrBuilder(int index) {
		return appConfigs_.get(index);
	}

	/**
	 * -1 means not yet checked, 1 true and 0 false.
	 */
	private byte memoizedIsInitialized = -1;

	@Override
	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized == 1)
			return true;
		if (isInitialized == 0)
			return false;

		// No field needs a value, so the first call records true and later calls return it from
		// the cache.
		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public void writeTo(CodedOutputStream output) throws IOException {
		// Each entry is written as its own field-1 record in list order; an empty list writes
		// nothing for this field, so an empty message with no unknown fields serializes to zero
		// bytes.
		for (int i = 0; i < appConfigs_.size(); i++) {
			output.writeMessage(1, appConfigs_.get(i));
		}
		// Unknown fields kept from parsing are written back after the known field, so a parse and
		// re-serialize round trip does not drop them.
		getUnknownFields().writeTo(output);
	}

	@Override
	public int getSerializedSize() {
		// A memoizedSize of -1 marks the size as not computed; caching is sound because the
		// message cannot change after construction.
		int size = memoizedSize;
		if (size != -1)
			return size;

		size = 0;
		for (int i = 0; i < appConfigs_.size(); i++) {
			// computeMessageSize counts the tag, the length prefix and the entry's own size; for
			// example, one entry of 20 bytes costs 1 + 1 + 20 = 22 bytes.
			size += CodedOutputStream.computeMessageSize(1, appConfigs_.get(i));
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
		// Other message types fall back to the superclass comparison instead of returning false
		// outright.
		if (!(obj instanceof ProvisioningCustomOutboundAppConfigList)) {
			return super.equals(obj);
		}
		ProvisioningCustomOutboundAppConfigList other = (ProvisioningCustomOutboundAppConfigList) obj;

		// List equality is element by element in order, so the same entries in a different order
		// make the messages unequal.
		if (!getAppConfigsList().equals(other.getAppConfigsList()))
			return false;
		if (!getUnknownFields().equals(other.getUnknownFields()))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// 0 marks the hash as not computed, so a hash that happens to be 0 is recomputed on every
		// call rather than cached.
		if (memoizedHashCode != 0) {
			return memoizedHashCode;
		}
		int hash = 41;
		hash = (19 * hash) + getDescriptor().hashCode();
		// The field joins the hash only when the list is non-empty, which matches equals, where
		// two empty lists are equal.
		if (getAppConfigsCount() > 0) {
			hash = (37 * hash) + APPCONFIGS_FIELD_NUMBER;
			hash = (53 * hash) + getAppConfigsList().hashCode();
		}
		hash = (29 * hash) + getUnknownFields().hashCode();
		memoizedHashCode = hash;
		return hash;
	}

	/**
	 * Every parseFrom overload hands its input to PARSER; the stream variants go through
	 * parseWithIOException so stream failures surface as IOException.
	 */
	public static ProvisioningCustomOutboundAppConfigList parseFrom(ByteBuffer data)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static ProvisioningCustomOutboundAppConfigList parseFrom(ByteBuffer data,
			ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static ProvisioningCustomOutboundAppConfigList parseFrom(ByteString data)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static ProvisioningCustomOutboundAppConfigList parseFrom(ByteString data,
			ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static ProvisioningCustomOutboundAppConfigList parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static ProvisioningCustomOutboundAppConfigList parseFrom(byte[] data,
			ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static ProvisioningCustomOutboundAppConfigList parseFrom(InputStream input) throws IOException {
		return GeneratedMessageV3.parseWithIOException(PARSER, input);
	}

	public static ProvisioningCustomOutboundAppConfigList parseFrom(InputStream input,
			ExtensionRegistryLite extensionRegistry) throws IOException {
		return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
	}

	/**
	 * The delimited variants first read a varint length prefix and then parse exactly that many
	 * bytes, which lets several messages share one stream.
	 */
	public static ProvisioningCustomOutboundAppConfigList parseDelimitedFrom(InputStream input) throws IOException {
		return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
	}

	public static ProvisioningCustomOutboundAppConfigList parseDelimitedFrom(InputStream input,
			ExtensionRegistryLite extensionRegistry) throws IOException {
		return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
	}

	public static ProvisioningCustomOutboundAppConfigList parseFrom(CodedInputStream input) throws IOException {
		return GeneratedMessageV3.parseWithIOException(PARSER, input);
	}

	public static ProvisioningCustomOutboundAppConfigList parseFrom(CodedInputStream input,
			ExtensionRegistryLite extensionRegistry) throws IOException {
		return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
	}

	public Builder newBuilderForType() {
		return newBuilder();
	}

	public static Builder newBuilder() {
		// Starts from the default instance, whose toBuilder skips merging and returns an empty
		// Builder.
		return DEFAULT_INSTANCE.toBuilder();
	}

	public static Builder newBuilder(ProvisioningCustomOutboundAppConfigList prototype) {
		return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
	}

	@Override
	public Builder toBuilder() {
		// Merging the default instance would add nothing, so it gets a fresh Builder directly; any
		// other instance has its entries and unknown fields copied in through mergeFrom.
		return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
	}

	@Override
	protected Builder newBuilderForType(BuilderParent parent) {
		// The parent is passed along so that changes to this nested builder can be reported to it
		// through onChanged.
		Builder builder = new Builder(parent);
		return builder;
	}

	/**
	 * Keeps appConfigs_ and appConfigsBuilder_ as two exclusive stores. While appConfigsBuilder_
	 * is null, the plain list is authoritative. Once getAppConfigsFieldBuilder creates the field
	 * builder, appConfigs_ is set to null and every accessor goes through the field builder
	 * instead.
	 */
	public static final class Builder extends GeneratedMessageV3.Builder<Builder>
			implements ProvisioningCustomOutboundAppConfigListOrBuilder {
		public static final Descriptors.Descriptor getDescriptor() {
			return ProvisioningCustomOutboundAppConfigProto.internal_static_ProvisioningCustomOutboundAppConfigList_descriptor;
		}

		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return ProvisioningCustomOutboundAppConfigProto.internal_static_ProvisioningCustomOutboundAppConfigList_fieldAccessorTable
					.ensureFieldAccessorsInitialized(ProvisioningCustomOutboundAppConfigList.class,
							Builder.class);
		}

		private Builder() {
			super();
		}

		private Builder(BuilderParent parent) {
			super(parent);
		}

		@Override
		public Builder clear() {
			super.clear();
			// Clearing the bit marks the empty list as shared, so the next write copies it into a
			// new ArrayList.
			bitField0_ = 0;
			if (appConfigsBuilder_ == null) {
				appConfigs_ = Collections.emptyList();
			} else {
				// In field-builder mode the list stays null; the field builder is kept and emptied
				// in place.
				appConfigs_ = null;
				appConfigsBuilder_.clear();
			}
			bitField0_ = (bitField0_ & ~0x00000001);
			return this;
		}

		@Override
		public Descriptors.Descriptor getDescriptorForType() {
			return ProvisioningCustomOutboundAppConfigProto.internal_static_ProvisioningCustomOutboundAppConfigList_descriptor;
		}

		@Override
		public ProvisioningCustomOutboundAppConfigList getDefaultInstanceForType() {
			return ProvisioningCustomOutboundAppConfigList.getDefaultInstance();
		}

		@Override
		public ProvisioningCustomOutboundAppConfigList build() {
			ProvisioningCustomOutboundAppConfigList result = buildPartial();
			// isInitialized on the message only ever settles on true, so this check does not throw
			// and build returns the same result as buildPartial.
			if (!result.isInitialized()) {
				throw newUninitializedMessageException(result);
			}
			return result;
		}

		@Override
		public ProvisioningCustomOutboundAppConfigList buildPartial() {
			ProvisioningCustomOutboundAppConfigList result = new ProvisioningCustomOutboundAppConfigList(this);
			buildPartialRepeatedFields(result);
			if (bitField0_ != 0) {
				buildPartial0(result);
			}
			onBuilt();
			return result;
		}

		private void buildPartialRepeatedFields(ProvisioningCustomOutboundAppConfigList result) {
			if (appConfigsBuilder_ == null) {
				// Wrapping the builder's own ArrayList and clearing the bit hands that list to the
				// message read-only; a later add on this builder then copies the list instead of
				// changing the built message.
				if (((bitField0_ & 0x00000001) != 0)) {
					appConfigs_ = Collections.unmodifiableList(appConfigs_);
					bitField0_ = (bitField0_ & ~0x00000001);
				}
				result.appConfigs_ = appConfigs_;
			} else {
				result.appConfigs_ = appConfigsBuilder_.build();
			}
		}

		private void buildPartial0(ProvisioningCustomOutboundAppConfigList result) {
			int from_bitField0_ = bitField0_;
		}

		@Override
		public Builder clone() {
			return super.clone();
		}

		@Override
		public Builder setField(Descriptors.FieldDescriptor field, Object value) {
			return super.setField(field, value);
		}

		@Override
		public Builder clearField(Descriptors.FieldDescriptor field) {
			return super.clearField(field);
		}

		@Override
		public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
			return super.clearOneof(oneof);
		}

		@Override
		public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
			return super.setRepeatedField(field, index, value);
		}

		@Override
		public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
			return super.addRepeatedField(field, value);
		}

		@Override
		public Builder mergeFrom(Message other) {
			if (other instanceof ProvisioningCustomOutboundAppConfigList) {
				return mergeFrom((ProvisioningCustomOutboundAppConfigList) other);
			} else {
				super.mergeFrom(other);
				return this;
			}
		}

		public Builder mergeFrom(ProvisioningCustomOutboundAppConfigList other) {
			// Merging the default instance changes nothing, so it returns before even calling
			// onChanged.
			if (other == ProvisioningCustomOutboundAppConfigList.getDefaultInstance())
				return this;
			if (appConfigsBuilder_ == null) {
				if (!other.appConfigs_.isEmpty()) {
					// When this builder has no entries, it adopts the other message's unmodifiable
					// list without copying; the bit is cleared so that a later write copies the
					// list first.
					if (appConfigs_.isEmpty()) {
						appConfigs_ = other.appConfigs_;
						bitField0_ = (bitField0_ & ~0x00000001);
					} else {
						// Otherwise entries are appended after the existing ones, so merging [A]
						// into [B] gives [B, A].
						ensureAppConfigsIsMutable();
						appConfigs_.addAll(other.appConfigs_);
					}
					onChanged();
				}
			} else {
				if (!other.appConfigs_.isEmpty()) {
					// An empty field builder is discarded and the other list is adopted as in list
					// mode; a field builder is rebuilt over that list only when
					// alwaysUseFieldBuilders is set.
					if (appConfigsBuilder_.isEmpty()) {
						appConfigsBuilder_.dispose();
						appConfigsBuilder_ = null;
						appConfigs_ = other.appConfigs_;
						bitField0_ = (bitField0_ & ~0x00000001);
						appConfigsBuilder_ = alwaysUseFieldBuilders ? getAppConfigsFieldBuilder() : null;
					} else {
						appConfigsBuilder_.addAllMessages(other.appConfigs_);
					}
				}
			}
			this.mergeUnknownFields(other.getUnknownFields());
			onChanged();
			return this;
		}

		@Override
		public final boolean isInitialized() {
			return true;
		}

		@Override
		public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			// A null registry is rejected up front, before any input is read.
			if (extensionRegistry == null) {
				throw new NullPointerException();
			}
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					// Tag 0 means the input ended cleanly.
					case 0:
						done = true;
						break;
					// Each field-1 record is parsed as one entry and appended, so repeated records
					// accumulate in input order on top of any entries already present.
					case 10: {
						ProvisioningCustomOutboundAppConfigDto m = input.readMessage(
								ProvisioningCustomOutboundAppConfigDto.parser(), extensionRegistry);
						if (appConfigsBuilder_ == null) {
							ensureAppConfigsIsMutable();
							appConfigs_.add(m);
						} else {
							appConfigsBuilder_.addMessage(m);
						}
						break;
					}
					default: {
						// Unrecognised tags are stored as unknown fields; parseUnknownField
						// returns false on an end-group tag, which also stops the loop.
						if (!super.parseUnknownField(input, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// If the parse error wraps an underlying IOException, it is unwrapped so that
				// callers see the original I/O failure.
				throw e.unwrapIOException();
			} finally {
				// Runs even when parsing fails, so listeners learn of the entries added before the
				// error.
				onChanged();
			}
			return this;
		}

		/**
		 * Bit 0x1 set means appConfigs_ is a private ArrayList this builder may mutate; clear
		 * means the list may be shared with a built message or be the immutable empty list.
		 */
		private int bitField0_;

		private List<ProvisioningCustomOutboundAppConfigDto> appConfigs_ = Collections.emptyList();

		/**
		 * Copy-on-write guard called before every list mutation; the copy happens at most once
		 * until build, merge or clear resets the bit.
		 */
		private void ensureAppConfigsIsMutable() {
			if (!((bitField0_ & 0x00000001) != 0)) {
				appConfigs_ = new ArrayList<ProvisioningCustomOutboundAppConfigDto>(appConfigs_);
				bitField0_ |= 0x00000001;
			}
		}

		private RepeatedFieldBuilderV3<ProvisioningCustomOutboundAppConfigDto, ProvisioningCustomOutboundAppConfigDto.Builder, ProvisioningCustomOutboundAppConfigDtoOrBuilder> appConfigsBuilder_;

		public List<ProvisioningCustomOutboundAppConfigDto> getAppConfigsList() {
			if (appConfigsBuilder_ == null) {
				// Returns a read-only view so callers cannot bypass the copy-on-write rule and
				// change a list that a built message also uses.
				return Collections.unmodifiableList(appConfigs_);
			} else {
				return appConfigsBuilder_.getMessageList();
			}
		}

		public int getAppConfigsCount() {
			if (appConfigsBuilder_ == null) {
				return appConfigs_.size();
			} else {
				return appConfigsBuilder_.getCount();
			}
		}

		public ProvisioningCustomOutboundAppConfigDto getAppConfigs(int index) {
			if (appConfigsBuilder_ == null) {
				return appConfigs_.get(index);
			} else {
				return appConfigsBuilder_.getMessage(index);
			}
		}

		public Builder setAppConfigs(int index, ProvisioningCustomOutboundAppConfigDto value) {
			if (appConfigsBuilder_ == null) {
				// Null entries are rejected in list mode, so the list never holds null.
				if (value == null) {
					throw new NullPointerException();
				}
				ensureAppConfigsIsMutable();
				appConfigs_.set(index, value);
				onChanged();
			} else {
				appConfigsBuilder_.setMessage(index, value);
			}
			return this;
		}

		public Builder setAppConfigs(int index, ProvisioningCustomOutboundAppConfigDto.Builder builderForValue) {
			if (appConfigsBuilder_ == null) {
				ensureAppConfigsIsMutable();
				// The given builder is built at once, so later changes to it do not reach this
				// list.
				appConfigs_.set(index, builderForValue.build());
				onChanged();
			} else {
				appConfigsBuilder_.setMessage(index, builderForValue.build());
			}
			return this;
		}

		public Builder addAppConfigs(ProvisioningCustomOutboundAppConfigDto value) {
			if (appConfigsBuilder_ == null) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureAppConfigsIsMutable();
				appConfigs_.add(value);
				onChanged();
			} else {
				appConfigsBuilder_.addMessage(value);
			}
			return this;
		}

		public Builder addAppConfigs(int index, ProvisioningCustomOutboundAppConfigDto value) {
			if (appConfigsBuilder_ == null) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureAppConfigsIsMutable();
				appConfigs_.add(index, value);
				onChanged();
			} else {
				appConfigsBuilder_.addMessage(index, value);
			}
			return this;
		}

		public Builder addAppConfigs(ProvisioningCustomOutboundAppConfigDto.Builder builderForValue) {
			if (appConfigsBuilder_ == null) {
				ensureAppConfigsIsMutable();
				appConfigs_.add(builderForValue.build());
				onChanged();
			} else {
				appConfigsBuilder_.addMessage(builderForValue.build());
			}
			return this;
		}

		public Builder addAppConfigs(int index, ProvisioningCustomOutboundAppConfigDto.Builder builderForValue) {
			if (appConfigsBuilder_ == null) {
				ensureAppConfigsIsMutable();
				appConfigs_.add(index, builderForValue.build());
				onChanged();
			} else {
				appConfigsBuilder_.addMessage(index, builderForValue.build());
			}
			return this;
		}

		public Builder addAllAppConfigs(Iterable<? extends ProvisioningCustomOutboundAppConfigDto> values) {
			if (appConfigsBuilder_ == null) {
				ensureAppConfigsIsMutable();
				// The library helper appends the elements of values to the list, which the line
				// above has made private to this builder.
				AbstractMessageLite.Builder.addAll(values, appConfigs_);
				onChanged();
			} else {
				appConfigsBuilder_.addAllMessages(values);
			}
			return this;
		}

		public Builder clearAppConfigs() {
			if (appConfigsBuilder_ == null) {
				// Reverts to the shared empty list instead of clearing the ArrayList in place,
				// since that list may be the one a built message holds.
				appConfigs_ = Collections.emptyList();
				bitField0_ = (bitField0_ & ~0x00000001);
				onChanged();
			} else {
				appConfigsBuilder_.clear();
			}
			return this;
		}

		public Builder removeAppConfigs(int index) {
			if (appConfigsBuilder_ == null) {
				ensureAppConfigsIsMutable();
				appConfigs_.remove(index);
				onChanged();
			} else {
				appConfigsBuilder_.remove(index);
			}
			return this;
		}

		public ProvisioningCustomOutboundAppConfigDto.Builder getAppConfigsBuilder(int index) {
			// Asking for a nested builder switches this Builder into field-builder mode, and later
			// reads and writes then go through appConfigsBuilder_.
			return getAppConfigsFieldBuilder().getBuilder(index);
		}

		public ProvisioningCustomOutboundAppConfigDtoOrBuilder getAppConfigsOrBuilder(int index) {
			if (appConfigsBuilder_ == null) {
				return appConfigs_.get(index);
			} else {
				return appConfigsBuilder_.getMessageOrBuilder(index);
			}
		}

		public List<? extends ProvisioningCustomOutboundAppConfigDtoOrBuilder> getAppConfigsOrBuilderList() {
			if (appConfigsBuilder_ != null) {
				return appConfigsBuilder_.getMessageOrBuilderList();
			} else {
				return Collections.unmodifiableList(appConfigs_);
			}
		}

		public ProvisioningCustomOutboundAppConfigDto.Builder addAppConfigsBuilder() {
			return getAppConfigsFieldBuilder().addBuilder(
					ProvisioningCustomOutboundAppConfigDto.getDefaultInstance());
		}

		public ProvisioningCustomOutboundAppConfigDto.Builder addAppConfigsBuilder(int index) {
			return getAppConfigsFieldBuilder().addBuilder(index,
					ProvisioningCustomOutboundAppConfigDto.getDefaultInstance());
		}

		public List<ProvisioningCustomOutboundAppConfigDto.Builder> getAppConfigsBuilderList() {
			return getAppConfigsFieldBuilder().getBuilderList();
		}

		private RepeatedFieldBuilderV3<ProvisioningCustomOutboundAppConfigDto, ProvisioningCustomOutboundAppConfigDto.Builder, ProvisioningCustomOutboundAppConfigDtoOrBuilder> getAppConfigsFieldBuilder() {
			if (appConfigsBuilder_ == null) {
				// The current list and its ownership bit are handed to the new field builder,
				// along with the parent and isClean so that changes propagate upward; appConfigs_
				// is then nulled so no code reads a stale copy.
				appConfigsBuilder_ = new RepeatedFieldBuilderV3<ProvisioningCustomOutboundAppConfigDto, ProvisioningCustomOutboundAppConfigDto.Builder, ProvisioningCustomOutboundAppConfigDtoOrBuilder>(
						appConfigs_, ((bitField0_ & 0x00000001) != 0), getParentForChildren(), isClean());
				appConfigs_ = null;
			}
			return appConfigsBuilder_;
		}

		@Override
		public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
			return super.setUnknownFields(unknownFields);
		}

		@Override
		public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
			return super.mergeUnknownFields(unknownFields);
		}
	}

	private static final ProvisioningCustomOutboundAppConfigList DEFAULT_INSTANCE;
	static {
		// Built by the no-arg constructor, so it holds the immutable empty list and no unknown
		// fields; newBuilder, toBuilder and mergeFrom compare against it by identity.
		DEFAULT_INSTANCE = new ProvisioningCustomOutboundAppConfigList();
	}

	public static ProvisioningCustomOutboundAppConfigList getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Parses into a fresh Builder and returns buildPartial without checking initialization.
	 */
	private static final Parser<ProvisioningCustomOutboundAppConfigList> PARSER = new AbstractParser<ProvisioningCustomOutboundAppConfigList>() {
		@Override
		public ProvisioningCustomOutboundAppConfigList parsePartialFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			Builder builder = newBuilder();
			try {
				builder.mergeFrom(input, extensionRegistry);
			} catch (InvalidProtocolBufferException e) {
				// On failure, the entries read so far are built and attached to the exception, so
				// callers can inspect the partial message.
				throw e.setUnfinishedMessage(builder.buildPartial());
			} catch (UninitializedMessageException e) {
				throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
			} catch (IOException e) {
				// Other I/O errors are wrapped in InvalidProtocolBufferException, the only checked
				// exception that parsePartialFrom declares.
				throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
			}
			return builder.buildPartial();
		}
	};

	public static Parser<ProvisioningCustomOutboundAppConfigList> parser() {
		return PARSER;
	}

	@Override
	public Parser<ProvisioningCustomOutboundAppConfigList> getParserForType() {
		return PARSER;
	}

	@Override
	public ProvisioningCustomOutboundAppConfigList getDefaultInstanceForType() {
		return DEFAULT_INSTANCE;
	}

}
