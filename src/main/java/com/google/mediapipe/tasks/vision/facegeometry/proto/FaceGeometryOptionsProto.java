package com.google.mediapipe.tasks.vision.facegeometry.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class FaceGeometryOptionsProto {
    private FaceGeometryOptionsProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
        registry.add(FaceGeometryOptions.FACE_GEOMETRY_OPTIONS_EXT);
    }

    public interface FaceGeometryOptionsOrBuilder
            extends MessageLiteOrBuilder {
        boolean hasGeometryPipelineOptions();

        com.google.mediapipe.tasks.vision.facegeometry.calculators.proto.a_2.b_2 getGeometryPipelineOptions();
    }

    public static final class FaceGeometryOptions extends GeneratedMessageLite<FaceGeometryOptions, FaceGeometryOptions.Builder> implements FaceGeometryOptionsOrBuilder {
        private static final FaceGeometryOptions DEFAULT_INSTANCE = new FaceGeometryOptions();
        public static final int GEOMETRY_PIPELINE_OPTIONS_FIELD_NUMBER = 1;
        public static final int FACE_GEOMETRY_OPTIONS_EXT_FIELD_NUMBER = 515723506;
        public static final GeneratedMessageLite.GeneratedExtension<com.google.mediapipe.proto.a_2.b_2, FaceGeometryOptions> FACE_GEOMETRY_OPTIONS_EXT;
        private static volatile Parser<FaceGeometryOptions> PARSER;

        static {
            GeneratedMessageLite.registerDefaultInstance(FaceGeometryOptions.class, DEFAULT_INSTANCE);
            // Registered as an extension of the calculator options message
            FACE_GEOMETRY_OPTIONS_EXT = GeneratedMessageLite.newSingularGeneratedExtension(
                    com.google.mediapipe.proto.a_2.b_2.rg(),
                    getDefaultInstance(),
                    getDefaultInstance(),
                    null,
                    515723506,
                    WireFormat.FieldType.MESSAGE,
                    FaceGeometryOptions.class);
        }

        private int bitField0;
        private com.google.mediapipe.tasks.vision.facegeometry.calculators.proto.a_2.b_2 geometryPipelineOptions;

        private FaceGeometryOptions() {
        }

        private void clearGeometryPipelineOptions() {
            geometryPipelineOptions = null;
            bitField0 &= ~1;
        }

        public static FaceGeometryOptions getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static FaceGeometryOptions.Builder newBuilder() {
            return (FaceGeometryOptions.Builder) DEFAULT_INSTANCE.Ue();
        }

        public static FaceGeometryOptions.Builder newBuilder(FaceGeometryOptions prototype) {
            return (FaceGeometryOptions.Builder) DEFAULT_INSTANCE.Ve(prototype);
        }

        public static Parser<FaceGeometryOptions> parser() {
            return DEFAULT_INSTANCE.Qd();
        }

        private void mergeGeometryPipelineOptions(com.google.mediapipe.tasks.vision.facegeometry.calculators.proto.a_2.b_2 value) {
            value.getClass();
            com.google.mediapipe.tasks.vision.facegeometry.calculators.proto.a_2.b_2 current = this.geometryPipelineOptions;
            if (current == null || current == com.google.mediapipe.tasks.vision.facegeometry.calculators.proto.a_2.b_2.eg()) {
                this.geometryPipelineOptions = value;
            } else {
                this.geometryPipelineOptions = com.google.mediapipe.tasks.vision.facegeometry.calculators.proto.a_2.b_2.hg(this.geometryPipelineOptions).ff(value).Ia();
            }

            this.bitField0 |= 1;
        }

        @Override
        public com.google.mediapipe.tasks.vision.facegeometry.calculators.proto.a_2.b_2 getGeometryPipelineOptions() {
            return geometryPipelineOptions == null ? com.google.mediapipe.tasks.vision.facegeometry.calculators.proto.a_2.b_2.eg()
                    : geometryPipelineOptions;
        }

        private void setGeometryPipelineOptions(com.google.mediapipe.tasks.vision.facegeometry.calculators.proto.a_2.b_2 value) {
            value.getClass();
            this.geometryPipelineOptions = value;
            bitField0 |= 1;
        }

        @Override
        public boolean hasGeometryPipelineOptions() {
            return (bitField0 & 1) != 0;
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new FaceGeometryOptions();
                case NEW_BUILDER:
                    return new FaceGeometryOptions.Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"bitField0", "geometryPipelineOptions"};
                    return newMessageInfo(
                            DEFAULT_INSTANCE,
                            "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1009\u0000",
                            objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<FaceGeometryOptions> parser = PARSER;
                    if (parser == null) {
                        synchronized (FaceGeometryOptions.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }

                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
            }

            throw new UnsupportedOperationException();
        }

        public static FaceGeometryOptions parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return Mf(DEFAULT_INSTANCE, data);
        }

        public static FaceGeometryOptions parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Nf(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FaceGeometryOptions parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Gf(DEFAULT_INSTANCE, data);
        }

        public static FaceGeometryOptions parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Hf(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FaceGeometryOptions parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Of(DEFAULT_INSTANCE, data);
        }

        public static FaceGeometryOptions parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Pf(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FaceGeometryOptions parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.Ef(DEFAULT_INSTANCE, input);
        }

        public static FaceGeometryOptions parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.Ff(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static FaceGeometryOptions parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.Kf(DEFAULT_INSTANCE, input);
        }

        public static FaceGeometryOptions parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.Lf(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static FaceGeometryOptions parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.If(DEFAULT_INSTANCE, input);
        }

        public static FaceGeometryOptions parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.Jf(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<FaceGeometryOptions, Builder> implements FaceGeometryOptionsOrBuilder {
            private Builder() {
                super(FaceGeometryOptions.DEFAULT_INSTANCE);
            }

            @Override
            public com.google.mediapipe.tasks.vision.facegeometry.calculators.proto.a_2.b_2 getGeometryPipelineOptions() {
                return b.getGeometryPipelineOptions();
            }

            @Override
            public boolean hasGeometryPipelineOptions() {
                return b.hasGeometryPipelineOptions();
            }

            public Builder clearGeometryPipelineOptions() {
                af();
                ((FaceGeometryOptions) b).clearGeometryPipelineOptions();
                return this;
            }

            public Builder mergeGeometryPipelineOptions(com.google.mediapipe.tasks.vision.facegeometry.calculators.proto.a_2.b_2 value) {
                af();
                ((FaceGeometryOptions) b).mergeGeometryPipelineOptions(value);
                return this;
            }

            public Builder setGeometryPipelineOptions(com.google.mediapipe.tasks.vision.facegeometry.calculators.proto.a_2.b_2 value) {
                af();
                ((FaceGeometryOptions) b).setGeometryPipelineOptions(value);
                return this;
            }

            public Builder setGeometryPipelineOptions(com.google.mediapipe.tasks.vision.facegeometry.calculators.proto.a_2.b_2.a_3 builderForValue) {
                af();
                ((FaceGeometryOptions) b).setGeometryPipelineOptions(builderForValue.build());
                return this;
            }
        }
    }
}
