/*
 * Holds an ordered, repeated list of PasswordPolicyDto entries as protobuf field 1. It pairs an
 * immutable message with a mutable nested Builder. Entries come in through the Builder's add and
 * set methods or through PARSER, which creates a Builder, reads tags from a CodedInputStream in
 * mergeFrom and then calls buildPartial. Inside the Builder the entries live either in a plain
 * list, where bit 0 of bitField0_ marks a private mutable copy, or in a RepeatedFieldBuilderV3
 * once nested builders are asked for, and each accessor branches on which one is live.
 * buildPartial hands the list to the message, which then serializes, sizes and hashes it, caching
 * the size and hash.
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

public final class PasswordPolicyList extends GeneratedMessageV3 implements PasswordPolicyListOrBuilder {
   private static final long serialVersionUID = 0L;
    /**
     * Used by Builder.buildPartial; the entry list is filled in right after by
     * buildPartialRepeatedFields, not here.
     */
    private PasswordPolicyList(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
   }

    /**
     * Used for DEFAULT_INSTANCE and newInstance; starting from an empty list keeps the accessors
     * from seeing null.
     */
    private PasswordPolicyList() {
      this.passwordPolicies_ = Collections.emptyList();
   }

    @Override
   protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new PasswordPolicyList();
   }

    public static final Descriptors.Descriptor getDescriptor() {
      return PasswordPolicyProto.internal_static_PasswordPolicyList_descriptor;
   }

    @Override
   protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return PasswordPolicyProto.internal_static_PasswordPolicyList_fieldAccessorTable.ensureFieldAccessorsInitialized(PasswordPolicyList.class, Builder.class);
   }

   public static final int PASSWORDPOLICIES_FIELD_NUMBER = 1;
   /**
    * Set once during buildPartial to the list the builder hands over, and not reassigned later in
    * this class.
    */
   private List<PasswordPolicyDto> passwordPolicies_;
    @Override
   public List<PasswordPolicyDto> getPasswordPoliciesList() {
      // Returns the stored list itself without copying, so callers see the same instance
      // buildPartial handed over.
      return this.passwordPolicies_;
   }

    @Override
   public List<? extends PasswordPolicyDtoOrBuilder> getPasswordPoliciesOrBuilderList() {
      return this.passwordPolicies_;
   }

    @Override
   public int getPasswordPoliciesCount() {
      return this.passwordPolicies_.size();
   }

    @Override
   public PasswordPolicyDto getPasswordPolicies(int index) {
      return (PasswordPolicyDto)this.passwordPolicies_.get(index);
   }

    @Override
   public PasswordPolicyDtoOrBuilder getPasswordPoliciesOrBuilder(int index) {
      return (PasswordPolicyDtoOrBuilder)this.passwordPolicies_.get(index);
   }

    /**
     * Cache for isInitialized: -1 means not yet computed and 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    @Override
   public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
         return true;
      } else if (isInitialized == 0) {
         return false;
      } else {
         // The check leads to setting the cache to 1 and returning true, so later calls take the
         // first branch.
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

    @Override
   public void writeTo(CodedOutputStream output) throws IOException {
      // Each entry is written as a length-delimited field 1, in list order, under tag byte 10 ((1
      // << 3) | 2). That is the same tag the Builder's stream mergeFrom matches.
      for(int i = 0; i < this.passwordPolicies_.size(); ++i) {
         output.writeMessage(1, this.passwordPolicies_.get(i));
      }

      // Unknown fields kept from parsing are written after the known ones, so data this class does
      // not recognise survives a parse and write round trip.
      this.getUnknownFields().writeTo(output);
   }

    @Override
   public int getSerializedSize() {
      // -1 means the size has not been computed yet; the result is cached because the message does
      // not change after it is built.
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;

         for(int i = 0; i < this.passwordPolicies_.size(); ++i) {
            // The size of each entry includes its tag, its length varint and its body. For
            // example, one entry with a 5-byte body adds 1 + 1 + 5 = 7.
            size += CodedOutputStream.computeMessageSize(1, this.passwordPolicies_.get(i));
         }

         size += this.getUnknownFields().getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

    @Override
   public boolean equals(final Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof PasswordPolicyList)) {
         // Objects of another type are passed to the superclass comparison instead of being
         // rejected outright.
         return super.equals(obj);
      } else {
         PasswordPolicyList other = (PasswordPolicyList)obj;
         // List.equals compares the entries pairwise in order, so the same policies in a different
         // order make the messages unequal.
         if (!this.getPasswordPoliciesList().equals(other.getPasswordPoliciesList())) {
            return false;
         } else if (!this.getUnknownFields().equals(other.getUnknownFields())) {
            return false;
         } else {
            return true;
         }
      }
   }

    @Override
   public int hashCode() {
      // Zero means no hash has been cached yet; a computed hash is stored so later calls return it
      // directly.
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         // The field number and list are mixed in only when the list is non-empty, so an empty
         // list hashes the same as an absent field.
         if (this.getPasswordPoliciesCount() > 0) {
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getPasswordPoliciesList().hashCode();
         }

         hash = 29 * hash + this.getUnknownFields().hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   /**
    * Each parseFrom overload hands its input to PARSER; malformed bytes raise
    * InvalidProtocolBufferException.
    */
   public static PasswordPolicyList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return (PasswordPolicyList)PARSER.parseFrom(data);
   }

   public static PasswordPolicyList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (PasswordPolicyList)PARSER.parseFrom(data, extensionRegistry);
   }

   public static PasswordPolicyList parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (PasswordPolicyList)PARSER.parseFrom(data);
   }

   public static PasswordPolicyList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (PasswordPolicyList)PARSER.parseFrom(data, extensionRegistry);
   }

   public static PasswordPolicyList parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (PasswordPolicyList)PARSER.parseFrom(data);
   }

   public static PasswordPolicyList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (PasswordPolicyList)PARSER.parseFrom(data, extensionRegistry);
   }

   /**
    * parseWithIOException lets an IOException from the stream surface as itself rather than as a
    * parse error.
    */
   public static PasswordPolicyList parseFrom(InputStream input) throws IOException {
      return (PasswordPolicyList)GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static PasswordPolicyList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (PasswordPolicyList)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * Reads a varint length prefix and then exactly that many bytes, so several messages can be
    * read one after another from one stream.
    */
   public static PasswordPolicyList parseDelimitedFrom(InputStream input) throws IOException {
      return (PasswordPolicyList)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static PasswordPolicyList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (PasswordPolicyList)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static PasswordPolicyList parseFrom(CodedInputStream input) throws IOException {
      return (PasswordPolicyList)GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static PasswordPolicyList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (PasswordPolicyList)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

    @Override
   public Builder newBuilderForType() {
      return newBuilder();
   }

   public static Builder newBuilder() {
      // toBuilder on the default instance takes the shortcut that skips merging, giving an empty
      // Builder.
      return DEFAULT_INSTANCE.toBuilder();
   }

   public static Builder newBuilder(PasswordPolicyList prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

    @Override
   public Builder toBuilder() {
      // The default instance holds nothing to copy, so a fresh Builder is returned without a
      // merge.
      return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
   }

    @Override
   protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      // The parent passed in is notified through onChanged when this builder is modified.
      Builder builder = new Builder(parent);
      return builder;
   }

    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements PasswordPolicyListOrBuilder {
      /**
       * Bit 0 set means passwordPolicies_ is a private ArrayList this builder may modify. Clear
       * means the list may be shared or unmodifiable, so it must be copied before any write.
       */
      private int bitField0_;

        public static final Descriptors.Descriptor getDescriptor() {
         return PasswordPolicyProto.internal_static_PasswordPolicyList_descriptor;
      }

        @Override
      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return PasswordPolicyProto.internal_static_PasswordPolicyList_fieldAccessorTable.ensureFieldAccessorsInitialized(PasswordPolicyList.class, Builder.class);
      }

        private Builder() {
      }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
         super(parent);
      }

        @Override
      public Builder clear() {
         super.clear();
         this.bitField0_ = 0;
         // In list mode the list goes back to the shared empty list; in field-builder mode the
         // list stays null and the field builder is emptied instead.
         if (this.passwordPoliciesBuilder_ == null) {
            this.passwordPolicies_ = Collections.emptyList();
         } else {
            this.passwordPolicies_ = null;
            this.passwordPoliciesBuilder_.clear();
         }

         this.bitField0_ &= -2;
         return this;
      }

        @Override
      public Descriptors.Descriptor getDescriptorForType() {
         return PasswordPolicyProto.internal_static_PasswordPolicyList_descriptor;
      }

        @Override
      public PasswordPolicyList getDefaultInstanceForType() {
         return PasswordPolicyList.getDefaultInstance();
      }

        @Override
      public PasswordPolicyList build() {
         PasswordPolicyList result = this.buildPartial();
         // isInitialized of this message returns only true, so build gives the same result as
         // buildPartial here.
         if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

        @Override
      public PasswordPolicyList buildPartial() {
         PasswordPolicyList result = new PasswordPolicyList(this);
         // The repeated field is moved before the bitField0_ test, and buildPartialRepeatedFields
         // clears bit 0 on the way.
         this.buildPartialRepeatedFields(result);
         if (this.bitField0_ != 0) {
            this.buildPartial0(result);
         }

         this.onBuilt();
         return result;
      }

      private void buildPartialRepeatedFields(PasswordPolicyList result) {
         if (this.passwordPoliciesBuilder_ == null) {
            if ((this.bitField0_ & 1) != 0) {
               // Freezes the list for the message and clears bit 0. The next write on this builder
               // then copies through ensurePasswordPoliciesIsMutable instead of altering the list
               // the built message now holds.
               this.passwordPolicies_ = Collections.unmodifiableList(this.passwordPolicies_);
               this.bitField0_ &= -2;
            }

            result.passwordPolicies_ = this.passwordPolicies_;
         } else {
            // In field-builder mode the entries come from the field builder's own build of all
            // nested messages.
            result.passwordPolicies_ = this.passwordPoliciesBuilder_.build();
         }

      }

      private void buildPartial0(PasswordPolicyList result) {
         int from_bitField0_ = this.bitField0_;
      }

        @Override
      public Builder clone() {
         return (Builder)super.clone();
      }

        @Override
      public Builder setField(Descriptors.FieldDescriptor field, Object value) {
         return (Builder)super.setField(field, value);
      }

        @Override
      public Builder clearField(Descriptors.FieldDescriptor field) {
         return (Builder)super.clearField(field);
      }

        @Override
      public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
         return (Builder)super.clearOneof(oneof);
      }

        @Override
      public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
         return (Builder)super.setRepeatedField(field, index, value);
      }

        @Override
      public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
         return (Builder)super.addRepeatedField(field, value);
      }

        @Override
      public Builder mergeFrom(Message other) {
         // A PasswordPolicyList goes to the typed merge below; any other Message is merged field
         // by field by the superclass.
         if (other instanceof PasswordPolicyList) {
            return this.mergeFrom((PasswordPolicyList)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      public Builder mergeFrom(PasswordPolicyList other) {
         // Merging the default instance adds nothing, so it returns early without calling
         // onChanged.
         if (other == PasswordPolicyList.getDefaultInstance()) {
            return this;
         } else {
            if (this.passwordPoliciesBuilder_ == null) {
               if (!other.passwordPolicies_.isEmpty()) {
                  if (this.passwordPolicies_.isEmpty()) {
                     // When this builder holds no entries, it adopts the other message's list
                     // without copying. Clearing bit 0 forces a copy before any later write, so
                     // the other message's list is never modified.
                     this.passwordPolicies_ = other.passwordPolicies_;
                     this.bitField0_ &= -2;
                  } else {
                     // Otherwise the other message's entries are appended after the existing ones;
                     // for example, [a, b] merged with [c] gives [a, b, c].
                     this.ensurePasswordPoliciesIsMutable();
                     this.passwordPolicies_.addAll(other.passwordPolicies_);
                  }

                  this.onChanged();
               }
            } else if (!other.passwordPolicies_.isEmpty()) {
               // An empty field builder is discarded in favour of adopting the other list
               // directly. A new field builder is made only when alwaysUseFieldBuilders is set.
               if (this.passwordPoliciesBuilder_.isEmpty()) {
                  this.passwordPoliciesBuilder_.dispose();
                  this.passwordPoliciesBuilder_ = null;
                  this.passwordPolicies_ = other.passwordPolicies_;
                  this.bitField0_ &= -2;
                  this.passwordPoliciesBuilder_ = PasswordPolicyList.alwaysUseFieldBuilders ? this.getPasswordPoliciesFieldBuilder() : null;
               } else {
                  this.passwordPoliciesBuilder_.addAllMessages(other.passwordPolicies_);
               }
            }

            // Unknown fields from the other message are merged in as well, so they are kept on the
            // next build.
            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
         }
      }

        @Override
      public final boolean isInitialized() {
         return true;
      }

        @Override
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         // A null registry is rejected up front, before any bytes are read.
         if (extensionRegistry == null) {
            throw new NullPointerException();
         } else {
            try {
               boolean done = false;

               while(!done) {
                  // readTag returns 0 at the end of input, which ends the loop through case 0.
                  int tag = input.readTag();
                  switch(tag) {
                     case 0:
                        done = true;
                        break;
                     // Tag 10 is field 1 with wire type 2. Each occurrence parses one
                     // PasswordPolicyDto and appends it, so repeated occurrences build up the list
                     // in stream order.
                     case 10:
                        PasswordPolicyDto m = (PasswordPolicyDto)input.readMessage(PasswordPolicyDto.parser(), extensionRegistry);
                        if (this.passwordPoliciesBuilder_ == null) {
                           this.ensurePasswordPoliciesIsMutable();
                           this.passwordPolicies_.add(m);
                        } else {
                           this.passwordPoliciesBuilder_.addMessage(m);
                        }
                        break;
                     default:
                        // Unrecognised tags are kept as unknown fields; a false return, such as on
                        // an end-group tag, stops the loop.
                        if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                           done = true;
                        }
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               // If the parse error wraps an underlying IOException, that IOException is thrown
               // instead.
               throw e.unwrapIOException();
            } finally {
               // Runs even when parsing fails, so entries appended before the error are still
               // reported to any parent builder.
               this.onChanged();
            }

            return this;
         }
      }

      /**
       * Starts as the shared empty list; the first write replaces it with a private copy.
       */
      private List<PasswordPolicyDto> passwordPolicies_ = Collections.emptyList();
      private RepeatedFieldBuilderV3<PasswordPolicyDto, PasswordPolicyDto.Builder, PasswordPolicyDtoOrBuilder> passwordPoliciesBuilder_;

      /**
       * Copies on the first write: if bit 0 is clear, the current list is copied into a new
       * ArrayList and bit 0 is set. Later writes then modify that copy in place until buildPartial
       * clears the bit again.
       */
      private void ensurePasswordPoliciesIsMutable() {
         if ((this.bitField0_ & 1) == 0) {
            this.passwordPolicies_ = new ArrayList(this.passwordPolicies_);
            this.bitField0_ |= 1;
         }

      }

        @Override
      public List<PasswordPolicyDto> getPasswordPoliciesList() {
         if (this.passwordPoliciesBuilder_ == null) {
            // Wrapped as unmodifiable so callers cannot change the entries without going through
            // ensurePasswordPoliciesIsMutable.
            return Collections.unmodifiableList(this.passwordPolicies_);
         } else {
            return this.passwordPoliciesBuilder_.getMessageList();
         }
      }

        @Override
      public int getPasswordPoliciesCount() {
         if (this.passwordPoliciesBuilder_ == null) {
            return this.passwordPolicies_.size();
         } else {
            return this.passwordPoliciesBuilder_.getCount();
         }
      }

        @Override
      public PasswordPolicyDto getPasswordPolicies(int index) {
         if (this.passwordPoliciesBuilder_ == null) {
            return (PasswordPolicyDto)this.passwordPolicies_.get(index);
         } else {
            return (PasswordPolicyDto)this.passwordPoliciesBuilder_.getMessage(index);
         }
      }

      /**
       * In list mode the index must satisfy 0 <= index < size as List.set requires, and null is
       * rejected before the list is copied.
       */
      public Builder setPasswordPolicies(int index, PasswordPolicyDto value) {
         if (this.passwordPoliciesBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }

            this.ensurePasswordPoliciesIsMutable();
            this.passwordPolicies_.set(index, value);
            this.onChanged();
         } else {
            this.passwordPoliciesBuilder_.setMessage(index, value);
         }

         return this;
      }

      /**
       * The value is taken as builderForValue.build() at call time, so later edits to
       * builderForValue do not reach this list.
       */
      public Builder setPasswordPolicies(int index, PasswordPolicyDto.Builder builderForValue) {
         if (this.passwordPoliciesBuilder_ == null) {
            this.ensurePasswordPoliciesIsMutable();
            this.passwordPolicies_.set(index, builderForValue.build());
            this.onChanged();
         } else {
            this.passwordPoliciesBuilder_.setMessage(index, builderForValue.build());
         }

         return this;
      }

      public Builder addPasswordPolicies(PasswordPolicyDto value) {
         if (this.passwordPoliciesBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }

            this.ensurePasswordPoliciesIsMutable();
            this.passwordPolicies_.add(value);
            this.onChanged();
         } else {
            this.passwordPoliciesBuilder_.addMessage(value);
         }

         return this;
      }

      /**
       * Inserts at index, which may equal the current size to append, and moves later entries up
       * by one.
       */
      public Builder addPasswordPolicies(int index, PasswordPolicyDto value) {
         if (this.passwordPoliciesBuilder_ == null) {
            if (value == null) {
               throw new NullPointerException();
            }

            this.ensurePasswordPoliciesIsMutable();
            this.passwordPolicies_.add(index, value);
            this.onChanged();
         } else {
            this.passwordPoliciesBuilder_.addMessage(index, value);
         }

         return this;
      }

      public Builder addPasswordPolicies(PasswordPolicyDto.Builder builderForValue) {
         if (this.passwordPoliciesBuilder_ == null) {
            this.ensurePasswordPoliciesIsMutable();
            this.passwordPolicies_.add(builderForValue.build());
            this.onChanged();
         } else {
            this.passwordPoliciesBuilder_.addMessage(builderForValue.build());
         }

         return this;
      }

      public Builder addPasswordPolicies(int index, PasswordPolicyDto.Builder builderForValue) {
         if (this.passwordPoliciesBuilder_ == null) {
            this.ensurePasswordPoliciesIsMutable();
            this.passwordPolicies_.add(index, builderForValue.build());
            this.onChanged();
         } else {
            this.passwordPoliciesBuilder_.addMessage(index, builderForValue.build());
         }

         return this;
      }

      public Builder addAllPasswordPolicies(Iterable<? extends PasswordPolicyDto> values) {
         if (this.passwordPoliciesBuilder_ == null) {
            this.ensurePasswordPoliciesIsMutable();
            // Appends the values in iteration order after the existing entries.
            AbstractMessageLite.Builder.addAll(values, this.passwordPolicies_);
            this.onChanged();
         } else {
            this.passwordPoliciesBuilder_.addAllMessages(values);
         }

         return this;
      }

      public Builder clearPasswordPolicies() {
         if (this.passwordPoliciesBuilder_ == null) {
            // Drops back to the shared empty list and clears bit 0, so the next write makes a
            // fresh copy.
            this.passwordPolicies_ = Collections.emptyList();
            this.bitField0_ &= -2;
            this.onChanged();
         } else {
            this.passwordPoliciesBuilder_.clear();
         }

         return this;
      }

      public Builder removePasswordPolicies(int index) {
         if (this.passwordPoliciesBuilder_ == null) {
            this.ensurePasswordPoliciesIsMutable();
            // Removing shifts every later entry down by one index.
            this.passwordPolicies_.remove(index);
            this.onChanged();
         } else {
            this.passwordPoliciesBuilder_.remove(index);
         }

         return this;
      }

      public PasswordPolicyDto.Builder getPasswordPoliciesBuilder(int index) {
         // Switches this builder into field-builder mode, where it stays until clear or a merge
         // leaves it empty.
         return (PasswordPolicyDto.Builder)this.getPasswordPoliciesFieldBuilder().getBuilder(index);
      }

        @Override
      public PasswordPolicyDtoOrBuilder getPasswordPoliciesOrBuilder(int index) {
         if (this.passwordPoliciesBuilder_ == null) {
            return (PasswordPolicyDtoOrBuilder)this.passwordPolicies_.get(index);
         } else {
            return (PasswordPolicyDtoOrBuilder)this.passwordPoliciesBuilder_.getMessageOrBuilder(index);
         }
      }

        @Override
      public List<? extends PasswordPolicyDtoOrBuilder> getPasswordPoliciesOrBuilderList() {
         if (this.passwordPoliciesBuilder_ != null) {
            return this.passwordPoliciesBuilder_.getMessageOrBuilderList();
         } else {
            return Collections.unmodifiableList(this.passwordPolicies_);
         }
      }

      public PasswordPolicyDto.Builder addPasswordPoliciesBuilder() {
         // Appends a default entry and returns its builder; edits made through it appear in the
         // next build.
         return (PasswordPolicyDto.Builder)this.getPasswordPoliciesFieldBuilder().addBuilder(PasswordPolicyDto.getDefaultInstance());
      }

      public PasswordPolicyDto.Builder addPasswordPoliciesBuilder(int index) {
         return (PasswordPolicyDto.Builder)this.getPasswordPoliciesFieldBuilder().addBuilder(index, PasswordPolicyDto.getDefaultInstance());
      }

      public List<PasswordPolicyDto.Builder> getPasswordPoliciesBuilderList() {
         return this.getPasswordPoliciesFieldBuilder().getBuilderList();
      }

      private RepeatedFieldBuilderV3<PasswordPolicyDto, PasswordPolicyDto.Builder, PasswordPolicyDtoOrBuilder> getPasswordPoliciesFieldBuilder() {
         if (this.passwordPoliciesBuilder_ == null) {
            // The current list moves into the field builder along with bit 0, which tells it
            // whether the list is privately owned or must be copied. passwordPolicies_ is then set
            // to null so only one storage is live.
            this.passwordPoliciesBuilder_ = new RepeatedFieldBuilderV3(this.passwordPolicies_, (this.bitField0_ & 1) != 0, this.getParentForChildren(), this.isClean());
            this.passwordPolicies_ = null;
         }

         return this.passwordPoliciesBuilder_;
      }

        @Override
      public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
         return (Builder)super.setUnknownFields(unknownFields);
      }

        @Override
      public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
         return (Builder)super.mergeUnknownFields(unknownFields);
      }
   }

    /**
     * Empty instance behind getDefaultInstance, newBuilder and the typed merge's early-return
     * check.
     */
    private static final PasswordPolicyList DEFAULT_INSTANCE = new PasswordPolicyList();
    public static PasswordPolicyList getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

    /**
     * Builds each message through a fresh Builder and its stream mergeFrom.
     */
    private static final Parser<PasswordPolicyList> PARSER = new AbstractParser<PasswordPolicyList>() {
        @Override
      public PasswordPolicyList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         Builder builder = PasswordPolicyList.newBuilder();

         try {
            builder.mergeFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            // The partly built message is attached to the exception so callers can inspect the
            // entries read before the error.
            throw e.setUnfinishedMessage(builder.buildPartial());
         } catch (UninitializedMessageException e) {
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
         }

         // buildPartial is used because a parsed message needs no further initialization check.
         return builder.buildPartial();
      }
   };

   public static Parser<PasswordPolicyList> parser() {
      return PARSER;
   }

    @Override
   public Parser<PasswordPolicyList> getParserForType() {
      return PARSER;
   }

    @Override
   public PasswordPolicyList getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }
}
