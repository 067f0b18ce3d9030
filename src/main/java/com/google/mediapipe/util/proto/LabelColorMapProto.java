/*
 * Defines two protobuf-lite messages: a color with three optional int channels, and a message
 * mapping string labels to such colors. Each message keeps its data in private fields that only
 * its own Builder changes. Every Builder mutator calls copyOnWrite before calling the message's
 * private setter, so edits land on the builder's own instance. Parsing, builder creation and
 * parser lookup go through the GeneratedMessageLite runtime, which calls back into each type's
 * dynamicMethod. Each type's static initializer creates and registers the shared default instance
 * before any of these paths can use it.
 */
package com.google.mediapipe.util.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Only holds the message types: the private constructor below means it is never instantiated.
 */
public final class LabelColorMapProto {

  /**
   * Read-only view shared by the message and its Builder, so code can read the label map from
   * either one without caring which it holds.
   */
  public interface LabelToColorMapOrBuilder
      extends MessageLiteOrBuilder {

    int getLabelToColorCount();

    boolean containsLabelToColor(String key);

    @Deprecated
    Map<String, LabelColorMapProto.RgbColor> getLabelToColor();

    Map<String, LabelColorMapProto.RgbColor> getLabelToColorMap();

    LabelColorMapProto.RgbColor getLabelToColorOrDefault(String key,

        LabelColorMapProto.RgbColor defaultValue);

    LabelColorMapProto.RgbColor getLabelToColorOrThrow(String key);
  }

  public static final class LabelToColorMap extends
      GeneratedMessageLite<
          LabelToColorMap, LabelToColorMap.Builder> implements
      LabelToColorMapOrBuilder {

    /**
     * Tag number of the map field on the wire.
     */
    public static final int LABEL_TO_COLOR_FIELD_NUMBER = 1;

    /**
     * Starts as the shared empty map field, which is not mutable; every write goes through
     * internalGetMutableLabelToColor, which swaps in a mutable copy first.
     */
    private MapFieldLite<String, LabelColorMapProto.RgbColor> labelToColor_
        = MapFieldLite.emptyMapField();

    // Default map entry the runtime uses for the labelToColor_ entries.
    private static final class EntryDefaults {

      /**
       * Entry description that dynamicMethod hands to the runtime next to the field name: string
       * keys, and message values that default to an empty RgbColor.
       */
      static final MapEntryLite<
          String, LabelColorMapProto.RgbColor> defaultEntry =
          MapEntryLite.<String, LabelColorMapProto.RgbColor>newDefaultInstance(
              WireFormat.FieldType.STRING,
              "",
              WireFormat.FieldType.MESSAGE,
              RgbColor.getDefaultInstance());
    }

    /**
     * Returns the live field, which may still be the immutable shared one, so callers here only
     * read from it.
     */
    private MapFieldLite<String, LabelColorMapProto.RgbColor> internalGetLabelToColor() {
      return labelToColor_;
    }

    private MapFieldLite<String, LabelColorMapProto.RgbColor> internalGetMutableLabelToColor() {
      // Copy on first write: a fresh instance still holds the shared empty map, so the first put
      // replaces it with a private mutable copy and the shared map is never edited.
      if (!labelToColor_.isMutable()) {
        labelToColor_ = labelToColor_.mutableCopy();
      }
      return labelToColor_;
    }

    @Override
    public int getLabelToColorCount() {
      return internalGetLabelToColor().size();
    }

    @Override
    public boolean containsLabelToColor(
        String key) {

      // Dereferencing the key throws NullPointerException for a null key before any lookup runs.
      key.getClass();
      return internalGetLabelToColor().containsKey(key);
    }

    @Override
    @Deprecated
    public Map<String, LabelColorMapProto.RgbColor> getLabelToColor() {
      return getLabelToColorMap();
    }

    @Override
    public Map<String, LabelColorMapProto.RgbColor> getLabelToColorMap() {
      // Callers get a read-only view, so the map can't be changed around the Builder's copyOnWrite
      // step.
      return java.util.Collections.unmodifiableMap(
          internalGetLabelToColor());
    }

    @Override
    public LabelColorMapProto.RgbColor getLabelToColorOrDefault(
        String key,
        LabelColorMapProto.RgbColor defaultValue) {

      key.getClass();
      MapFieldLite<String, LabelColorMapProto.RgbColor> map =
          internalGetLabelToColor();
      // Checks containsKey before get, so a missing key returns defaultValue. Example: if only
      // "cat" is mapped, asking for "dog" returns defaultValue, even when it is null.
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @Override
    public LabelColorMapProto.RgbColor getLabelToColorOrThrow(
        String key) {

      key.getClass();
      MapFieldLite<String, LabelColorMapProto.RgbColor> map =
          internalGetLabelToColor();
      if (!map.containsKey(key)) {
        // A missing key throws with no message instead of returning null.
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }

    /**
     * Each parseFrom overload passes the shared default instance to the runtime, which builds a
     * new message from the input and throws InvalidProtocolBufferException for malformed bytes.
     */
    public static LabelToColorMap parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LabelToColorMap parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LabelToColorMap parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LabelToColorMap parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then only that many bytes, so several messages can
     * follow one another in a single stream.
     */
    public static LabelToColorMap parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LabelToColorMap parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LabelToColorMap parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LabelToColorMap parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }


    public static LabelToColorMap parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LabelToColorMap parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LabelToColorMap parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LabelToColorMap parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // The cast holds because the NEW_BUILDER case of dynamicMethod returns this Builder type.
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(LabelToColorMap prototype) {
      // The new builder starts from the prototype's contents, not from an empty map.
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
            LabelToColorMap, Builder>
        implements

        LabelToColorMapOrBuilder {

      /**
       * Every builder starts from DEFAULT_INSTANCE; copyOnWrite gives it its own instance before
       * the first change.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public int getLabelToColorCount() {
        // Reads go through the instance's read-only map view, so a read never copies anything.
        return instance.getLabelToColorMap().size();
      }

      @Override
      public boolean containsLabelToColor(
          String key) {

        key.getClass();
        return instance.getLabelToColorMap().containsKey(key);
      }

      @Override
      @Deprecated
      public Map<String, LabelColorMapProto.RgbColor> getLabelToColor() {
        return getLabelToColorMap();
      }

      @Override
      public Map<String, LabelColorMapProto.RgbColor> getLabelToColorMap() {
        return java.util.Collections.unmodifiableMap(
            instance.getLabelToColorMap());
      }

      @Override
      public LabelColorMapProto.RgbColor getLabelToColorOrDefault(
          String key,
          LabelColorMapProto.RgbColor defaultValue) {

        key.getClass();
        Map<String, LabelColorMapProto.RgbColor> map =
            instance.getLabelToColorMap();
        return map.containsKey(key) ? map.get(key) : defaultValue;
      }

      @Override
      public LabelColorMapProto.RgbColor getLabelToColorOrThrow(
          String key) {

        key.getClass();
        Map<String, LabelColorMapProto.RgbColor> map =
            instance.getLabelToColorMap();
        if (!map.containsKey(key)) {
          throw new IllegalArgumentException();
        }
        return map.get(key);
      }

      public Builder clearLabelToColor() {
        // copyOnWrite must come first: without it the clear could hit an instance shared with a
        // message already built from this builder.
        copyOnWrite();
        instance.getMutableLabelToColorMap().clear();
        return this;
      }

      public Builder removeLabelToColor(
          String key) {

        // The null check runs before copyOnWrite, so a null key throws and leaves the builder
        // untouched.
        key.getClass();
        copyOnWrite();
        instance.getMutableLabelToColorMap().remove(key);
        return this;
      }

      public Builder putLabelToColor(
          String key,
          LabelColorMapProto.RgbColor value) {

        // Both key and value are checked before anything changes, so a null on either side leaves
        // the map as it was.
        key.getClass();
        value.getClass();
        copyOnWrite();
        instance.getMutableLabelToColorMap().put(key, value);
        return this;
      }

      public Builder putAllLabelToColor(
          Map<String, LabelColorMapProto.RgbColor> values) {
        // Entries whose keys are already present are overwritten, as with Map.putAll.
        copyOnWrite();
        instance.getMutableLabelToColorMap().putAll(values);
        return this;
      }




    }

    // Answers the operations the protobuf runtime asks of this message type.
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      // The runtime asks for instances, builders, the parser, field layout and the initialization
      // state through this one method.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Fresh mutable instance that the parser fills in and copyOnWrite copies into.
          return new LabelToColorMap();
        }
        case BUILD_MESSAGE_INFO: {
          // The string must match the map field's declared name, and the runtime is given the
          // entry defaults from EntryDefaults for its keys and values.
          Object[] objects = new Object[] {
            "labelToColor_",
            LabelColorMapProto.LabelToColorMap.EntryDefaults.defaultEntry,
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
          // Double-checked locking on the volatile PARSER: the second read inside the lock keeps
          // two threads from each creating a parser, and later calls skip the lock.
          Parser<LabelToColorMap> parser = PARSER;
          if (parser == null) {
            synchronized (LabelToColorMap.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<LabelToColorMap>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          // Answers 1 (initialized) for every instance, so initialization checks never fail for
          // this type.
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          // Nothing to store, because the answer above is fixed.
          return null;
        }
      }
      // Any other MethodToInvoke value is rejected.
      throw new UnsupportedOperationException();
    }

    /**
     * Shared empty message that every builder and parse starts from.
     */
    private static final LabelToColorMap DEFAULT_INSTANCE;

    static {
      LabelToColorMap defaultInstance =
          new LabelToColorMap();
      DEFAULT_INSTANCE = defaultInstance;
      // Registration lets the runtime find the default instance from the class alone.
      GeneratedMessageLite.registerDefaultInstance(
          LabelToColorMap.class,
          defaultInstance);
    }

    public static LabelToColorMap getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<LabelToColorMap> PARSER;

    public static Parser<LabelToColorMap> parser() {
      // Goes through getParserForType, which reaches the GET_PARSER case and its lazy creation.
      return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Private so new instances come only from the default instance, parsing or builders.
     */
    private LabelToColorMap() {
    }

    /**
     * Only the Builder's mutators call this, after copyOnWrite, and it may swap in a mutable copy.
     */
    private Map<String, LabelColorMapProto.RgbColor>
    getMutableLabelToColorMap() {
      return internalGetMutableLabelToColor();
    }
  }

  /**
   * Read-only view shared by the color message and its Builder.
   */
  public interface RgbColorOrBuilder
      extends MessageLiteOrBuilder {

    boolean hasRed();

    int getRed();

    boolean hasGreen();

    int getGreen();

    boolean hasBlue();

    int getBlue();
  }

  public static final class RgbColor extends
      GeneratedMessageLite<
          RgbColor, RgbColor.Builder> implements
      RgbColorOrBuilder {

    /**
     * Presence bits: 0x1 red, 0x2 green, 0x4 blue. Example: after setRed(0) and setBlue(5) it
     * holds 0x5, so hasRed is true even though getRed returns 0.
     */
    private int bitField0_;
    public static final int RED_FIELD_NUMBER = 1;
    /**
     * Any int is stored as given. Nothing here limits it to a byte range, so negative values and
     * values above 255 pass through unchanged.
     */
    private int red_;

    @Override
    public boolean hasRed() {
      // Presence comes from the bit alone, not from the value, so an explicit 0 still counts as
      // set.
      return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public int getRed() {
      return red_;
    }

    private void setRed(int value) {
      // Sets the presence bit together with the value, so has and get always agree after a set.
      bitField0_ |= 0x00000001;
      red_ = value;
    }

    private void clearRed() {
      // Clears only red's bit and resets the value to 0. Example: 0x7 becomes 0x6, and the green
      // and blue bits stay set.
      bitField0_ = (bitField0_ & ~0x00000001);
      red_ = 0;
    }

    public static final int GREEN_FIELD_NUMBER = 2;
    private int green_;

    @Override
    public boolean hasGreen() {
      // Same scheme as red, using bit 0x2.
      return ((bitField0_ & 0x00000002) != 0);
    }

    @Override
    public int getGreen() {
      return green_;
    }

    private void setGreen(int value) {
      // Marks green present with bit 0x2.
      bitField0_ |= 0x00000002;
      green_ = value;
    }

    private void clearGreen() {
      // Clears only bit 0x2 and resets the value to 0.
      bitField0_ = (bitField0_ & ~0x00000002);
      green_ = 0;
    }

    public static final int BLUE_FIELD_NUMBER = 3;
    private int blue_;

    @Override
    public boolean hasBlue() {
      // Same scheme, using bit 0x4.
      return ((bitField0_ & 0x00000004) != 0);
    }

    @Override
    public int getBlue() {
      return blue_;
    }

    private void setBlue(int value) {
      // Marks blue present with bit 0x4.
      bitField0_ |= 0x00000004;
      blue_ = value;
    }

    private void clearBlue() {
      // Clears only bit 0x4 and resets the value to 0.
      bitField0_ = (bitField0_ & ~0x00000004);
      blue_ = 0;
    }

    /**
     * Parse overloads mirror those of the map message and start from this type's default instance.
     */
    public static RgbColor parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RgbColor parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RgbColor parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RgbColor parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Expects a varint length prefix before the message bytes.
     */
    public static RgbColor parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RgbColor parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RgbColor parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RgbColor parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }


    public static RgbColor parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RgbColor parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RgbColor parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RgbColor parseFrom(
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

    public static Builder newBuilder(RgbColor prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
            RgbColor, Builder>
        implements

        RgbColorOrBuilder {

      private Builder() {
        // Starts on DEFAULT_INSTANCE until the first copyOnWrite.
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasRed() {
        // Presence reads go straight to the instance's bits, with no copy.
        return instance.hasRed();
      }

      @Override
      public int getRed() {
        return instance.getRed();
      }

      public Builder setRed(int value) {
        // copyOnWrite first, so a message already built from this builder keeps its old red value.
        copyOnWrite();
        instance.setRed(value);
        return this;
      }

      public Builder clearRed() {
        // Copies before clearing, for the same reason as in setRed.
        copyOnWrite();
        instance.clearRed();
        return this;
      }

      @Override
      public boolean hasGreen() {
        return instance.hasGreen();
      }

      @Override
      public int getGreen() {
        return instance.getGreen();
      }

      public Builder setGreen(int value) {
        // Same copy-then-delegate order as setRed.
        copyOnWrite();
        instance.setGreen(value);
        return this;
      }

      public Builder clearGreen() {
        copyOnWrite();
        instance.clearGreen();
        return this;
      }

      @Override
      public boolean hasBlue() {
        return instance.hasBlue();
      }

      @Override
      public int getBlue() {
        return instance.getBlue();
      }

      public Builder setBlue(int value) {
        // Same copy-then-delegate order as setRed.
        copyOnWrite();
        instance.setBlue(value);
        return this;
      }

      public Builder clearBlue() {
        copyOnWrite();
        instance.clearBlue();
        return this;
      }


    }

    // Answers the operations the protobuf runtime asks of this message type.
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      // Same runtime callback contract as the map message's dynamicMethod.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new RgbColor();
        }
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "",
            "",
            "",
            "",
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
          // Same lazy, double-checked parser creation as the map message.
          Parser<RgbColor> parser = PARSER;
          if (parser == null) {
            synchronized (RgbColor.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<RgbColor>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          // Reports every color as initialized.
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      // Any operation without a case here is rejected.
      throw new UnsupportedOperationException();
    }

    private static final RgbColor DEFAULT_INSTANCE;

    static {
      RgbColor defaultInstance =
          new RgbColor();
      DEFAULT_INSTANCE = defaultInstance;
      // Registers the default color so the runtime can find it by class, including as the map's
      // default value.
      GeneratedMessageLite.registerDefaultInstance(
          RgbColor.class,
          defaultInstance);
    }

    public static RgbColor getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<RgbColor> PARSER;

    public static Parser<RgbColor> parser() {
      // Routes through getParserForType into the GET_PARSER case.
      return DEFAULT_INSTANCE.getParserForType();
    }

    private RgbColor() {
    }
  }

  /**
   * The body is empty, so calling it adds nothing to the registry.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  private LabelColorMapProto() {
  }
}
