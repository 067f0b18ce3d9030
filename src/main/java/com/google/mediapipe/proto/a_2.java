/*
 * Defines a protobuf-lite message that can carry extensions and holds one optional boolean,
 * mergeFields_, whose presence is tracked by the lowest bit of bitField0_. A default instance n,
 * built in a static block, is the template every static parse method and builder factory hands to
 * GeneratedMessageLite, and the runtime calls back through dynamicMethod for instances, builders,
 * the schema and the shared parser. The builder a_3 changes values only through the private Hg and
 * qg, so a value and its presence bit change together.
 */
package com.google.mediapipe.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class a_2 {
    private a_2() {
    }

    /**
     * Has an empty body, so the registry passed in is left unchanged.
     */
    public static void a(ExtensionRegistryLite registry) {
    }

    public static final class b_2 extends GeneratedMessageLite.ExtendableMessage<b_2, b_2.a_3> implements c_2 {

        public static final int m = 1;

        private static final b_2 n;
        private static volatile Parser<b_2> o;

        static {
            // The default instance must exist and be registered before any static parse or builder
            // method runs, since each of them passes n to GeneratedMessageLite.
            n = new b_2();
            GeneratedMessageLite.registerDefaultInstance(b_2.class, n);
        }

        /**
         * Bit 0 (value 1) is set by Hg and cleared by qg, and J1 reads it.
         */
        private int bitField0_;
        private boolean mergeFields_;
        /**
         * Memoized initialization result: 2 is neither of the values SET_MEMOIZED_IS_INITIALIZED
         * writes (0 or 1), so it marks that nothing has been stored yet.
         */
        private byte l = 2;

        private b_2() {
        }

        /**
         * Each static parse method passes the default instance n as the type template; the
         * overloads differ only in input type and whether an extension registry is given.
         */
        public static b_2 Ag(InputStream input) throws IOException {
            return GeneratedMessageLite.Kf(n, input);
        }

        public static b_2 Bg(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.Lf(n, input, extensionRegistry);
        }

        public static b_2 Cg(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(n, data);
        }

        public static b_2 Dg(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(n, data, extensionRegistry);
        }

        public static b_2 Eg(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(n, data);
        }

        public static b_2 Fg(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(n, data, extensionRegistry);
        }

        public static Parser<b_2> Gg() {
            return n.Qd();
        }

        /**
         * Sets presence as well as the value, so after Hg(false) J1 returns true while X0 returns
         * false, keeping an explicit false apart from an unset field.
         */
        private void Hg(boolean value) {
            this.bitField0_ |= 1;
            this.mergeFields_ = value;
        }

        private void qg() {
            // -2 is all ones except bit 0, so the AND clears only the presence bit (1 becomes 0),
            // and the value goes back to false to match the default instance.
            this.bitField0_ &= -2;
            this.mergeFields_ = false;
        }

        public static b_2 rg() {
            return n;
        }

        public static b_2.a_3 sg() {
            return (b_2.a_3) n.Ue();
        }

        public static b_2.a_3 tg(b_2 prototype) {
            return (b_2.a_3) n.Ve(prototype);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new b_2();
                case NEW_BUILDER:
                    return new b_2.a_3();
                case BUILD_MESSAGE_INFO:
                    // The strings name the Java fields the protobuf-lite runtime reads by
                    // reflection, so renaming bitField0_ or mergeFields_ without updating them
                    // breaks serialization.
                    return GeneratedMessageLite.newMessageInfo(n, "", new Object[]{"bitField0_", "mergeFields_"});
                case GET_DEFAULT_INSTANCE:
                    return n;
                case GET_PARSER:
                    // Create the shared parser once, with double-checked locking.
                    Parser<b_2> cached = o;
                    Parser<b_2> result = cached;
                    if (cached == null) {
                        synchronized (b_2.class) {
                            Parser<b_2> cachedLocked = o;
                            Parser<b_2> resultLocked = cachedLocked;
                            // Re-reading o under the lock stops a thread that waited from
                            // replacing a parser another thread already stored.
                            if (cachedLocked == null) {
                                Parser<b_2> created = new GeneratedMessageLite.DefaultInstanceBasedParser<>(n);
                                Parser<b_2> createdParser = created;
                                o = created;
                                resultLocked = createdParser;
                            }
                            result = resultLocked;
                        }
                    }
                    return result;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf(this.l);
                case SET_MEMOIZED_IS_INITIALIZED:
                    // Any non-null arg0 stores 1 and null stores 0, replacing the initial 2.
                    this.l = (byte) (arg0 == null ? 0 : 1);
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        @Deprecated
        public boolean J1() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        @Deprecated
        public boolean X0() {
            return this.mergeFields_;
        }

        public static b_2 ug(InputStream input) throws IOException {
            return GeneratedMessageLite.Ef(n, input);
        }

        public static b_2 vg(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.Ff(n, input, extensionRegistry);
        }

        public static b_2 wg(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(n, data);
        }

        public static b_2 xg(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(n, data, extensionRegistry);
        }

        public static b_2 yg(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.If(n, input);
        }

        public static b_2 zg(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.Jf(n, input, extensionRegistry);
        }

        /**
         * Builder started from the default instance n; J1 and X0 report the same presence bit and
         * value as the message.
         */
        public static final class a_3 extends GeneratedMessageLite.ExtendableBuilder<b_2, b_2.a_3> implements c_2 {
            private a_3() {
                super(b_2.n);
            }

            @Override
            @Deprecated
            public boolean J1() {
                return b.J1();
            }

            @Override
            @Deprecated
            public boolean X0() {
                return b.X0();
            }

            @Deprecated
            public b_2.a_3 sf() {
                af();
                ((b_2) b).qg();
                return this;
            }

            @Deprecated
            public b_2.a_3 tf(boolean value) {
                // As in sf, af() runs before the message is changed, and Hg sets value and
                // presence bit together.
                af();
                ((b_2) b).Hg(value);
                return this;
            }
        }
    }

    /**
     * Read accessors shared by message and builder, so presence (J1) and value (X0) can be queried
     * on either.
     */
    public interface c_2 extends GeneratedMessageLite.ExtendableMessageOrBuilder<b_2, b_2.a_3> {
        @Deprecated
        boolean X0();

        @Deprecated
        boolean J1();
    }
}
