/*
 * Defines a protobuf-lite tree-node message with an optional name, an optional display name and an
 * ordered list of child names, all strings. The two single strings share one presence bit field,
 * while the child list has no bit and is empty when unset. The Builder mutators copy on write and
 * then call the message's private setters. Each string field also has a ByteString form, converted
 * to and from UTF-8 on each call. Parsing and parser lookup go through the GeneratedMessageLite
 * runtime and this type's dynamicMethod, starting from a registered default instance.
 */
package com.google.mediapipe.util.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Holder for the message type; its private constructor means it is never instantiated.
 */
public final class NodeProto {

  /**
   * Read-only view shared by the message and its Builder.
   */
  public interface NodeOrBuilder extends MessageLiteOrBuilder {

    boolean hasName();

    String getName();

    ByteString
        getNameBytes();

    boolean hasDisplayName();

    String getDisplayName();

    ByteString
        getDisplayNameBytes();

    List<String> getChildNameList();

    int getChildNameCount();

    String getChildName(int index);

    ByteString
        getChildNameBytes(int index);
  }

  public static final class Node extends
      GeneratedMessageLite<
          Node, Node.Builder> implements NodeOrBuilder {

    /**
     * Presence bits: 0x1 for name and 0x2 for display name. The child list has no bit.
     */
    private int bitField0_;
    public static final int NAME_FIELD_NUMBER = 1;
    private String name_ = "";

    @Override
    public boolean hasName() {
      // Presence comes only from the bit, so after setName with any string this is true, even when
      // the string equals the default.
      return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public String getName() {
      return name_;
    }

    @Override
    public ByteString
        getNameBytes() {
      // Builds a new UTF-8 ByteString from the stored String on every call. Example: a
      // one-character name outside ASCII, such as "é", yields two bytes.
      return ByteString.copyFromUtf8(name_);
    }

    private void setName(
        String value) {
      // The null check runs before the bit is set, so a null value throws and leaves the name and
      // bit unchanged.
      value.getClass();
  bitField0_ |= 0x00000001;
      name_ = value;
    }

    private void clearName() {
      bitField0_ = (bitField0_ & ~0x00000001);
      // Clears the bit and restores the default instance's value, so getName after clearing
      // matches a fresh message.
      name_ = getDefaultInstance().getName();
    }

    private void setNameBytes(
        ByteString value) {
      // Decodes the bytes as UTF-8 and then marks the name present.
      name_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int DISPLAY_NAME_FIELD_NUMBER = 2;
    private String displayName_ = "";

    @Override
    public boolean hasDisplayName() {
      return ((bitField0_ & 0x00000002) != 0);
    }

    @Override
    public String getDisplayName() {
      return displayName_;
    }

    @Override
    public ByteString
        getDisplayNameBytes() {
      return ByteString.copyFromUtf8(displayName_);
    }

    private void setDisplayName(
        String value) {
      // Rejects null before touching the bit, as setName does.
      value.getClass();
  bitField0_ |= 0x00000002;
      displayName_ = value;
    }

    private void clearDisplayName() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // Restores the default instance's display name and clears bit 0x2.
      displayName_ = getDefaultInstance().getDisplayName();
    }

    private void setDisplayNameBytes(
        ByteString value) {
      // UTF-8 decode, then the presence bit, as in setNameBytes.
      displayName_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int CHILD_NAME_FIELD_NUMBER = 3;
    /**
     * Starts as the shared empty list, which can't be modified; ensureChildNameIsMutable swaps in
     * a copy before any change.
     */
    private Internal.ProtobufList<String> childName_ =
        GeneratedMessageLite.emptyProtobufList();

    @Override
    public List<String>
        getChildNameList() {
      // Returns the live list; the Builder's version wraps it so Builder callers can't edit it
      // directly.
      return childName_;
    }

    @Override
    public int getChildNameCount() {
      return childName_.size();
    }

    @Override
    public String getChildName(int index) {
      // The index must lie in 0 to count minus 1, or the list's get throws
      // IndexOutOfBoundsException.
      return childName_.get(index);
    }

    @Override
    public ByteString
        getChildNameBytes(int index) {
      return ByteString.copyFromUtf8(
          childName_.get(index));
    }

    /**
     * Copy on first write: a fresh instance still holds the shared empty list, so the first add
     * replaces it with a modifiable copy and the shared list is never edited.
     */
    private void ensureChildNameIsMutable() {
      Internal.ProtobufList<String> tmp = childName_;
      if (!tmp.isModifiable()) {
        childName_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setChildName(
        int index, String value) {
      value.getClass();
  ensureChildNameIsMutable();
      // Replaces an existing element and can't grow the list, so the index must already exist.
      childName_.set(index, value);
    }

    private void addChildName(
        String value) {
      value.getClass();
  ensureChildNameIsMutable();
      // Appends in order and keeps duplicates. Example: adding "a", "b", "a" gives a count of 3.
      childName_.add(value);
    }

    private void addAllChildName(
        Iterable<String> values) {
      ensureChildNameIsMutable();
      // Appends each element of values in iteration order, after the existing entries.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, childName_);
    }

    private void clearChildName() {
      // Swaps in the shared empty list instead of clearing in place, so the next add copies again
      // through ensureChildNameIsMutable.
      childName_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void addChildNameBytes(
        ByteString value) {
      ensureChildNameIsMutable();
      // Decodes the bytes as UTF-8 and appends the result, as addChildName does.
      childName_.add(value.toStringUtf8());
    }

    /**
     * Parse overloads start from the shared default instance and throw
     * InvalidProtocolBufferException on malformed bytes.
     */
    public static Node parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Node parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Node parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Node parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads a varint length prefix before the message bytes.
     */
    public static Node parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Node parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Node parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Node parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }


    public static Node parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Node parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Node parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Node parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // The cast holds because NEW_BUILDER below returns this Builder.
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Node prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
            Node, Builder>
        implements

        NodeOrBuilder {

      private Builder() {
        // The builder starts on DEFAULT_INSTANCE and copies it on the first mutation.
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasName() {
        return instance.hasName();
      }
      @Override
      public String getName() {
        return instance.getName();
      }
      @Override
      public ByteString
          getNameBytes() {
        return instance.getNameBytes();
      }
      public Builder setName(
          String value) {
        // copyOnWrite before each set, so a message already built from this builder keeps its old
        // name.
        copyOnWrite();
        instance.setName(value);
        return this;
      }
      public Builder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }
      public Builder setNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
      }

      @Override
      public boolean hasDisplayName() {
        return instance.hasDisplayName();
      }
      @Override
      public String getDisplayName() {
        return instance.getDisplayName();
      }
      @Override
      public ByteString
          getDisplayNameBytes() {
        return instance.getDisplayNameBytes();
      }
      public Builder setDisplayName(
          String value) {
        copyOnWrite();
        instance.setDisplayName(value);
        return this;
      }
      public Builder clearDisplayName() {
        copyOnWrite();
        instance.clearDisplayName();
        return this;
      }
      public Builder setDisplayNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setDisplayNameBytes(value);
        return this;
      }

      @Override
      public List<String>
          getChildNameList() {
        // Wrapped as unmodifiable so callers can't add to the list without going through
        // copyOnWrite.
        return java.util.Collections.unmodifiableList(
            instance.getChildNameList());
      }
      @Override
      public int getChildNameCount() {
        return instance.getChildNameCount();
      }
      @Override
      public String getChildName(int index) {
        return instance.getChildName(index);
      }
      @Override
      public ByteString
          getChildNameBytes(int index) {
        return instance.getChildNameBytes(index);
      }
      public Builder setChildName(
          int index, String value) {
        // Copies first, then replaces; an index outside the current range throws from the list.
        copyOnWrite();
        instance.setChildName(index, value);
        return this;
      }
      public Builder addChildName(
          String value) {
        copyOnWrite();
        instance.addChildName(value);
        return this;
      }
      public Builder addAllChildName(
          Iterable<String> values) {
        // Copy first, then append all the values.
        copyOnWrite();
        instance.addAllChildName(values);
        return this;
      }
      public Builder clearChildName() {
        // Copy first, so a message already built keeps its children.
        copyOnWrite();
        instance.clearChildName();
        return this;
      }
      public Builder addChildNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.addChildNameBytes(value);
        return this;
      }

    }
    // Answers the operations the protobuf runtime asks of this message type.
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      // The runtime asks for instances, builders, field layout, the parser and the initialization
      // state here.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Node();
        }
        case BUILD_MESSAGE_INFO: {
          // The presence field comes first, then each data field by its declared name; renaming a
          // field without changing its string here breaks the runtime's layout.
          Object[] objects = new Object[] {
            "bitField0_",
            "name_",
            "displayName_",
            "childName_",
          };
          String info = "";
          return GeneratedMessageLite.newMessageInfo(
              DEFAULT_INSTANCE, info, objects);
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the volatile PARSER, so only one parser is created, even
          // under concurrent first calls.
          Parser<Node> parser = PARSER;
          if (parser == null) {
            synchronized (Node.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<Node>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          // Reports every node as initialized.
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      // Any other operation is rejected.
      throw new UnsupportedOperationException();
    }

    private static final Node DEFAULT_INSTANCE;

    static {
      Node defaultInstance =
          new Node();
      DEFAULT_INSTANCE = defaultInstance;
      // Registers the default so the runtime can find it by class.
      GeneratedMessageLite.registerDefaultInstance(
          Node.class,
          defaultInstance);
    }
    public static Node getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    private static volatile Parser<Node> PARSER;
    /**
     * Routes through getParserForType into the GET_PARSER case above.
     */
    public static Parser<Node> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    /**
     * Private so instances come only from the default instance, parsing or builders.
     */
    private Node() {
    }
  }

  /**
   * The body is empty, so calling it adds nothing to the registry.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }
  private NodeProto() {
  }
}
