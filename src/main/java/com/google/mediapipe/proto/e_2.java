/*
 * Defines a protobuf-lite message that declares no fields of its own and can carry only
 * extensions. A default instance k, built and registered in a static block, is the template every
 * static parse method and builder factory passes to GeneratedMessageLite. The runtime calls back
 * through dynamicMethod to create instances and builders, get the empty schema and fetch a parser
 * created once and cached in l. The builder a_2 and the interface c_2 add nothing beyond their
 * extension-aware bases.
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

public final class e_2 {
    private e_2() {
    }

    /**
     * Has an empty body, so the registry passed in is left unchanged.
     */
    public static void a(ExtensionRegistryLite registry) {
    }

    public static final class b_2 extends GeneratedMessageLite.ExtendableMessage<b_2, b_2.a_2> implements c_2 {
        private static final b_2 k;
        private static volatile Parser<b_2> l;

        static {
            // k must be created and registered before any static method runs, because every parse
            // method and builder factory passes it to GeneratedMessageLite.
            k = new b_2();
            GeneratedMessageLite.registerDefaultInstance(b_2.class, k);
        }

        /**
         * 2 is neither of the values SET_MEMOIZED_IS_INITIALIZED writes (0 or 1), so it marks that
         * no result has been stored yet.
         */
        private byte j = 2;

        private b_2() {
        }

        /**
         * Every static parse method uses k as the type template; overloads differ only in input
         * type (ByteBuffer, byte[], ByteString, InputStream, CodedInputStream) and whether an
         * extension registry is supplied.
         */
        public static b_2 Ag(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(k, data, extensionRegistry);
        }

        public static b_2 Bg(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(k, data);
        }

        public static b_2 Cg(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(k, data, extensionRegistry);
        }

        public static Parser<b_2> Dg() {
            return k.Qd();
        }

        /**
         * Returns k itself rather than a new object, so all callers share one instance.
         */
        public static b_2 og() {
            return k;
        }

        /**
         * Both factories call on k and cast the result to a_2; qg also passes the given prototype
         * along.
         */
        public static b_2.a_2 pg() {
            return (b_2.a_2) k.Ue();
        }

        public static b_2.a_2 qg(b_2 prototype) {
            return (b_2.a_2) k.Ve(prototype);
        }

        public static b_2 rg(InputStream input) throws IOException {
            return GeneratedMessageLite.Ef(k, input);
        }

        public static b_2 sg(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.Ff(k, input, extensionRegistry);
        }

        public static b_2 tg(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(k, data);
        }

        public static b_2 ug(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(k, data, extensionRegistry);
        }

        public static b_2 vg(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.If(k, input);
        }

        public static b_2 wg(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.Jf(k, input, extensionRegistry);
        }

        public static b_2 xg(InputStream input) throws IOException {
            return GeneratedMessageLite.Kf(k, input);
        }

        public static b_2 yg(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.Lf(k, input, extensionRegistry);
        }

        public static b_2 zg(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(k, data);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new b_2();
                case NEW_BUILDER:
                    return new b_2.a_2();
                case BUILD_MESSAGE_INFO:
                    // null stands where a_2.java lists field names, since this message declares no
                    // fields.
                    return GeneratedMessageLite.newMessageInfo(k, "", null);
                case GET_DEFAULT_INSTANCE:
                    return k;
                case GET_PARSER:
                    // Create the shared parser once, with double-checked locking.
                    Parser<b_2> cached = l;
                    Parser<b_2> result = cached;
                    if (cached == null) {
                        synchronized (b_2.class) {
                            Parser<b_2> cachedLocked = l;
                            Parser<b_2> resultLocked = cachedLocked;
                            // The second read of the volatile l under the lock lets only the first
                            // thread create the parser; later threads take the stored one.
                            if (cachedLocked == null) {
                                Parser<b_2> created = new GeneratedMessageLite.DefaultInstanceBasedParser<>(k);
                                Parser<b_2> createdParser = created;
                                l = created;
                                resultLocked = createdParser;
                            }
                            result = resultLocked;
                        }
                    }
                    return result;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf(this.j);
                case SET_MEMOIZED_IS_INITIALIZED:
                    // Any non-null arg0 stores 1 and null stores 0, replacing the initial 2.
                    this.j = (byte) (arg0 == null ? 0 : 1);
                    return null;
                default:
                    // Operations not handled above are rejected rather than ignored.
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Builder started from k with no setters of its own, since the message has no fields to
         * set.
         */
        public static final class a_2 extends GeneratedMessageLite.ExtendableBuilder<b_2, b_2.a_2> implements c_2 {
            private a_2() {
                super(b_2.k);
            }
        }
    }

    public interface c_2 extends GeneratedMessageLite.ExtendableMessageOrBuilder<b_2, b_2.a_2> {
    }
}
