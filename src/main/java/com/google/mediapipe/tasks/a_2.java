/*
 * Defines a lite protocol buffer message, b_2, with one optional message field, segmenterOptions_,
 * and a map field, labelItems_, keyed by long. It also defines the builder a_3 and the read
 * interface c_2, which both implement. The message backs extension q, field number 458105876, on
 * com.google.mediapipe.proto.a_2.b_2, and a() adds q to a registry. Builder mutators route into
 * private setters on the message. Ye hands the field table, instances and parser to the protobuf
 * runtime.
 */
package com.google.mediapipe.tasks;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class a_2 {
  private a_2() {}

  /**
   * Registering q lets a registry-aware parse of the host message read this extension as b_2.
   * Touching b_2.q also forces b_2's static initializer, which is where q is built.
   */
  public static void a(
      ExtensionRegistryLite registry) {
    registry.add(b_2.q);
  }
  /**
   * Read accessors shared by the message and its builder, so callers can query either one without
   * knowing which they hold.
   */
  public interface c_2 extends

      MessageLiteOrBuilder {

    boolean K1();

    com.google.mediapipe.tasks.vision.imagesegmenter.proto.b_2.b_3 h2();

    /**
     * Deprecated alias; both implementations simply forward to M2.
     */
    @Deprecated
    java.util.Map<Long, com.google.mediapipe.util.proto.b_2.b_3>
    F9();

    java.util.Map<Long, com.google.mediapipe.util.proto.b_2.b_3>
    M2();

    boolean cd(
        long key);

    com.google.mediapipe.util.proto.b_2.b_3 e6(
        long key);

    com.google.mediapipe.util.proto.b_2.b_3 x4(
        long key,

        com.google.mediapipe.util.proto.b_2.b_3 defaultValue);

    int j3();
  }

  public  static final class b_2 extends
      com.google.protobuf.GeneratedMessageLite<
          b_2, b_2.a_3> implements

      a_2.c_2 {
    /**
     * Starts labelItems_ at the empty map field. The first write through ig() replaces it with a
     * mutable copy, so the empty field itself is never changed.
     */
    private b_2() {
      labelItems_ = MapFieldLite.emptyMapField();
    }
    // Field names must match the names listed in the message info.
    private int bitField0_;
    public static final int l = 1;
    private com.google.mediapipe.tasks.vision.imagesegmenter.proto.b_2.b_3 segmenterOptions_;

    @Override
    public boolean K1() {
      // Presence comes from the bit, not from a null check, so a value set equal to the default
      // still counts as present.
      return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public com.google.mediapipe.tasks.vision.imagesegmenter.proto.b_2.b_3 h2() {
      // Never returns null: an unset field yields that type's gg() value instead.
      return segmenterOptions_ == null ? com.google.mediapipe.tasks.vision.imagesegmenter.proto.b_2.b_3.gg() : segmenterOptions_;
    }

    private void zg(com.google.mediapipe.tasks.vision.imagesegmenter.proto.b_2.b_3 value) {
      // getClass() acts as a null check, throwing NullPointerException before any state changes.
      value.getClass();
  segmenterOptions_ = value;
      bitField0_ |= 0x00000001;
      }

    private void jg(com.google.mediapipe.tasks.vision.imagesegmenter.proto.b_2.b_3 value) {
      value.getClass();
  // Merges only when a non-default value is already stored. For example, with nothing set, jg(v)
  // behaves like zg(v) and stores v itself.
  if (segmenterOptions_ != null &&
          segmenterOptions_ != com.google.mediapipe.tasks.vision.imagesegmenter.proto.b_2.b_3.gg()) {
        segmenterOptions_ =
          com.google.mediapipe.tasks.vision.imagesegmenter.proto.b_2.b_3.ig(segmenterOptions_).ff(value).Ia();
      } else {
        segmenterOptions_ = value;
      }
      bitField0_ |= 0x00000001;
    }

    /**
     * Nulls the field and clears bit 0x1, so K1() turns false and h2() falls back to the default.
     */
    private void eg() {  segmenterOptions_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int m = 2;
    private static final class b_3 {
      /**
       * Map entry prototype with int64 keys defaulting to 0L and message values defaulting to that
       * type's sg(). Ye passes it to the runtime after labelItems_.
       */
      static final com.google.protobuf.MapEntryLite<
          Long, com.google.mediapipe.util.proto.b_2.b_3> a =
              MapEntryLite
              .<Long, com.google.mediapipe.util.proto.b_2.b_3>newDefaultInstance(
                  com.google.protobuf.WireFormat.FieldType.INT64,
                  0L,
                  com.google.protobuf.WireFormat.FieldType.MESSAGE,
                  com.google.mediapipe.util.proto.b_2.b_3.sg());
    }
    private MapFieldLite<
        Long, com.google.mediapipe.util.proto.b_2.b_3> labelItems_;
    private MapFieldLite<Long, com.google.mediapipe.util.proto.b_2.b_3>
    hg() {
      return labelItems_;
    }
    /**
     * Copy-on-write: the first mutation swaps in a mutable copy, so an immutable map is never
     * modified in place.
     */
    private MapFieldLite<Long, com.google.mediapipe.util.proto.b_2.b_3>
    ig() {
      if (!labelItems_.isMutable()) {
        labelItems_ = labelItems_.mutableCopy();
      }
      return labelItems_;
    }

    @Override
    public int j3() {
      return hg().size();
    }
    @Override
    public boolean cd(
        long key) {


      // The long key is boxed to Long for the lookup.
      return hg().containsKey(key);
    }

    @Override
    @Deprecated
    public java.util.Map<Long, com.google.mediapipe.util.proto.b_2.b_3> F9() {
      return M2();
    }
    @Override
    public java.util.Map<Long, com.google.mediapipe.util.proto.b_2.b_3> M2() {
      // Returns a view that rejects writes; changes must go through the builder.
      return java.util.Collections.unmodifiableMap(
          hg());
    }
    @Override
    public  com.google.mediapipe.util.proto.b_2.b_3 x4(
        long key,
         com.google.mediapipe.util.proto.b_2.b_3 defaultValue) {


      MapFieldLite<Long, com.google.mediapipe.util.proto.b_2.b_3> map =
          hg();
      // Absent keys yield defaultValue, which the caller may pass as null.
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    @Override
    public com.google.mediapipe.util.proto.b_2.b_3 e6(
        long key) {


      MapFieldLite<Long, com.google.mediapipe.util.proto.b_2.b_3> map =
          hg();
      // Unlike x4, a missing key is an error: e6(7) on an empty map throws
      // IllegalArgumentException.
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }
    /**
     * Mutable map used by the builder's map mutators. It goes through ig(), so writes always land
     * on a mutable copy.
     */
    private java.util.Map<Long, com.google.mediapipe.util.proto.b_2.b_3>
    gg() {
      return ig();
    }

    /**
     * Extension field number for q; the same literal is passed when q is built.
     */
    public static final int p = 458105876;
    public static final GeneratedMessageLite.GeneratedExtension<
        com.google.mediapipe.proto.a_2.b_2,
        b_2> q;

    /**
     * Each static overload hands its input and the default instance n to a GeneratedMessageLite
     * helper. The registry variants also pass extensionRegistry along.
     */
    public static b_2 ug(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.Mf(n, data);
    }
    public static b_2 vg(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.Nf(n, data, extensionRegistry);
    }
    public static b_2 og(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.Gf(n, data);
    }
    public static b_2 pg(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.Hf(n, data, extensionRegistry);
    }
    public static b_2 wg(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.Of(n, data);
    }
    public static b_2 xg(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.Pf(n, data, extensionRegistry);
    }
    public static b_2 mg(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.Ef(n, input);
    }
    public static b_2 ng(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.Ff(n, input, extensionRegistry);
    }
    public static b_2 sg(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.Kf(n, input);
    }
    public static b_2 tg(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.Lf(n, input, extensionRegistry);
    }
    public static b_2 qg(
        CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.If(n, input);
    }
    public static b_2 rg(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.Jf(n, input, extensionRegistry);
    }

    /**
     * kg starts a builder from the default instance n; lg starts one from the given prototype.
     */
    public  static a_3 kg() {
      return (a_3) n.Ue();
    }
    public static a_3 lg(b_2 prototype) {
      return (a_3) n.Ve(prototype);
    }

    /**
     * Builder whose accessors read through b. Each mutator calls af() before modifying and returns
     * this, so calls can chain.
     */
    public static final class a_3 extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          b_2, a_3> implements

        a_2.c_2 {

      private a_3() {
        // Hands the default instance to the superclass constructor.
        super(b_2.n);
      }
      @Override

      public boolean K1() {
        return b.K1();
      }

      @Override

      public com.google.mediapipe.tasks.vision.imagesegmenter.proto.b_2.b_3 h2() {
        return b.h2();
      }

      public a_3 rf(com.google.mediapipe.tasks.vision.imagesegmenter.proto.b_2.b_3 value) {
        af();
        ((b_2) b).zg(value);
        return this;
        }

      /**
       * Same as rf, but takes its value from builderForValue.build().
       */
      public a_3 qf(
          com.google.mediapipe.tasks.vision.imagesegmenter.proto.b_2.b_3.b_4 builderForValue) {
        af();
        ((b_2) b).zg(builderForValue.build());
        return this;
      }

      /**
       * Merges through jg instead of replacing the stored value.
       */
      public a_3 mf(com.google.mediapipe.tasks.vision.imagesegmenter.proto.b_2.b_3 value) {
        af();
      ((b_2) b).jg(value);
        return this;
      }

      public a_3 lf() { af();
      ((b_2) b).eg();
        return this;
      }

      @Override
      public int j3() {
        return b.M2().size();
      }
      @Override
      public boolean cd(
          long key) {

        return b.M2().containsKey(key);
      }
      @Override
      @Deprecated
      public java.util.Map<Long, com.google.mediapipe.util.proto.b_2.b_3> F9() {
        return M2();
      }
      @Override
      public java.util.Map<Long, com.google.mediapipe.util.proto.b_2.b_3> M2() {
        return java.util.Collections.unmodifiableMap(
            b.M2());
      }
      @Override
      public com.google.mediapipe.util.proto.b_2.b_3 x4(
          long key,
          com.google.mediapipe.util.proto.b_2.b_3 defaultValue) {

        java.util.Map<Long, com.google.mediapipe.util.proto.b_2.b_3> map =
            b.M2();
        return map.containsKey(key) ? map.get(key) : defaultValue;
      }
      @Override
      public com.google.mediapipe.util.proto.b_2.b_3 e6(
          long key) {

        java.util.Map<Long, com.google.mediapipe.util.proto.b_2.b_3> map =
            b.M2();
        if (!map.containsKey(key)) {
          throw new java.lang.IllegalArgumentException();
        }
        return map.get(key);
      }

      /**
       * Empties the map; the default entry count j3() then reads 0.
       */
      public a_3 kf() {
        af();
        ((b_2) b).gg()
            .clear();
        return this;
      }

      /**
       * Removing a key that isn't present leaves the map unchanged.
       */
      public a_3 pf(
          long key) {
        af();
        ((b_2) b).gg().remove(key);
        return this;
      }

      public a_3 of(
          long key,
          com.google.mediapipe.util.proto.b_2.b_3 value) {


        // The null check runs before af(), so a null value fails without af() being called.
        value.getClass();
        af();
        ((b_2) b).gg()
            .put(key, value);
        return this;
      }

      /**
       * Copies every entry in; any key already present is overwritten by putAll.
       */
      public a_3 nf(
          java.util.Map<Long, com.google.mediapipe.util.proto.b_2.b_3> values) {
        af();
        ((b_2) b).gg()
            .putAll(values);
        return this;
      }

    }
    /**
     * The runtime calls this to create instances and builders and to fetch the field table and
     * parser. Any method value not handled below throws UnsupportedOperationException.
     */
    @Override
    protected final Object Ye(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new b_2();
        }
        case NEW_BUILDER: {
          return new a_3();
        }
        case BUILD_MESSAGE_INFO: {
            // b_3.a follows labelItems_ so the runtime gets that map's entry type next to its
            // field.
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "segmenterOptions_",
              "labelItems_",
              b_3.a,
            };
            String info = "";
            return GeneratedMessageLite.newMessageInfo(
                n,
                info,
                objects);
        }

        case GET_DEFAULT_INSTANCE: {
          return n;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<b_2> parser = o;
          // Double-checked locking on the volatile o: one thread creates the parser, and every
          // later caller reuses the stored one.
          if (parser == null) {
            synchronized (b_2.class) {
              parser = o;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<b_2>
                        (n);
                o = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          // Always reports initialized (1), whatever the field values.
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          // Nothing to record, since the result above is fixed.
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final b_2 n;
    static {
      b_2 defaultInstance = new b_2();
      n = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        b_2.class, defaultInstance);
      // The extension takes the default instance, so it is built after it.
      q = com.google.protobuf.GeneratedMessageLite
          .newSingularGeneratedExtension(
              com.google.mediapipe.proto.a_2.b_2.rg(),
              fg(),
              fg(),
              null,
              458105876,
              com.google.protobuf.WireFormat.FieldType.MESSAGE,
              b_2.class);
    }

    /**
     * Returns the shared default instance n, which q's construction also uses for its default and
     * message prototype.
     */
    public static b_2 fg() {
      return n;
    }

    private static volatile com.google.protobuf.Parser<b_2> o;

    public static com.google.protobuf.Parser<b_2> yg() {
      return n.Qd();
    }
  }
}
