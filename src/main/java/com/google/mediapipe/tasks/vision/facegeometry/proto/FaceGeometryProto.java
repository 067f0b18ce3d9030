package com.google.mediapipe.tasks.vision.facegeometry.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class FaceGeometryProto {
    private FaceGeometryProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public interface FaceGeometryOrBuilder
            extends MessageLiteOrBuilder {
        boolean hasMesh();

        com.google.mediapipe.tasks.vision.facegeometry.proto.c_2.b_2 getMesh();

        boolean hasPoseTransformMatrix();

        com.google.mediapipe.formats.proto.e_2.b_2 getPoseTransformMatrix();
    }

    public static final class FaceGeometry extends GeneratedMessageLite<FaceGeometry, FaceGeometry.Builder> implements FaceGeometryOrBuilder {
        private static final FaceGeometry DEFAULT_INSTANCE = new FaceGeometry();
        public static final int MESH_FIELD_NUMBER = 1;
        public static final int POSE_TRANSFORM_MATRIX_FIELD_NUMBER = 2;
        private static volatile Parser<FaceGeometry> PARSER;

        static {
            GeneratedMessageLite.registerDefaultInstance(FaceGeometry.class, DEFAULT_INSTANCE);
        }

        private int bitField0;
        private com.google.mediapipe.tasks.vision.facegeometry.proto.c_2.b_2 mesh;
        private com.google.mediapipe.formats.proto.e_2.b_2 poseTransformMatrix;

        private FaceGeometry() {
        }

        private void setMesh(com.google.mediapipe.tasks.vision.facegeometry.proto.c_2.b_2 value) {
            value.getClass();
            this.mesh = value;
            bitField0 |= 1;
        }

        private void setPoseTransformMatrix(com.google.mediapipe.formats.proto.e_2.b_2 value) {
            value.getClass();
            this.poseTransformMatrix = value;
            bitField0 |= 2;
        }

        private void clearMesh() {
            mesh = null;
            bitField0 &= ~1;
        }

        private void clearPoseTransformMatrix() {
            this.poseTransformMatrix = null;
            this.bitField0 &= -3;
        }

        public static FaceGeometry getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static FaceGeometry.Builder newBuilder() {
            return (FaceGeometry.Builder) DEFAULT_INSTANCE.Ue();
        }

        public static FaceGeometry.Builder newBuilder(FaceGeometry prototype) {
            return (FaceGeometry.Builder) DEFAULT_INSTANCE.Ve(prototype);
        }

        public static Parser<FaceGeometry> parser() {
            return DEFAULT_INSTANCE.Qd();
        }

        private void mergeMesh(com.google.mediapipe.tasks.vision.facegeometry.proto.c_2.b_2 value) {
            value.getClass();
            com.google.mediapipe.tasks.vision.facegeometry.proto.c_2.b_2 mesh = this.mesh;
            if (mesh == null || mesh == com.google.mediapipe.tasks.vision.facegeometry.proto.c_2.b_2.wg()) {
                this.mesh = value;
            } else {
                this.mesh = com.google.mediapipe.tasks.vision.facegeometry.proto.c_2.b_2.yg(this.mesh).ff(value).Ia();
            }

            this.bitField0 |= 1;
        }

        private void mergePoseTransformMatrix(com.google.mediapipe.formats.proto.e_2.b_2 value) {
            value.getClass();
            com.google.mediapipe.formats.proto.e_2.b_2 matrixData = this.poseTransformMatrix;
            if (matrixData == null || matrixData == com.google.mediapipe.formats.proto.e_2.b_2.rg()) {
                this.poseTransformMatrix = value;
            } else {
                this.poseTransformMatrix = com.google.mediapipe.formats.proto.e_2.b_2.tg(this.poseTransformMatrix).ff(value).Ia();
            }

            this.bitField0 |= 2;
        }

        @Override
        public com.google.mediapipe.tasks.vision.facegeometry.proto.c_2.b_2 getMesh() {
            return mesh == null ? com.google.mediapipe.tasks.vision.facegeometry.proto.c_2.b_2.wg() : mesh;
        }

        @Override
        public com.google.mediapipe.formats.proto.e_2.b_2 getPoseTransformMatrix() {
            return poseTransformMatrix == null ? com.google.mediapipe.formats.proto.e_2.b_2.rg() : poseTransformMatrix;
        }

        @Override
        public boolean hasMesh() {
            return (bitField0 & 1) != 0;
        }

        @Override
        public boolean hasPoseTransformMatrix() {
            return (bitField0 & 2) != 0;
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new FaceGeometry();
                case NEW_BUILDER:
                    return new FaceGeometry.Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"bitField0", "mesh", "poseTransformMatrix"};
                    return newMessageInfo(
                            DEFAULT_INSTANCE,
                            "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1009\u0000\u0002\u1009\u0001",
                            objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<FaceGeometry> parser = PARSER;
                    if (parser == null) {
                        synchronized (FaceGeometry.class) {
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

        public static FaceGeometry parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return Mf(DEFAULT_INSTANCE, data);
        }

        public static FaceGeometry parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Nf(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FaceGeometry parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Gf(DEFAULT_INSTANCE, data);
        }

        public static FaceGeometry parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Hf(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FaceGeometry parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Of(DEFAULT_INSTANCE, data);
        }

        public static FaceGeometry parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Pf(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FaceGeometry parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.Ef(DEFAULT_INSTANCE, input);
        }

        public static FaceGeometry parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.Ff(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static FaceGeometry parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.Kf(DEFAULT_INSTANCE, input);
        }

        public static FaceGeometry parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.Lf(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static FaceGeometry parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.If(DEFAULT_INSTANCE, input);
        }

        public static FaceGeometry parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.Jf(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<FaceGeometry, FaceGeometry.Builder> implements FaceGeometryOrBuilder {
            private Builder() {
                super(FaceGeometry.DEFAULT_INSTANCE);
            }

            @Override
            public com.google.mediapipe.tasks.vision.facegeometry.proto.c_2.b_2 getMesh() {
                return this.b.getMesh();
            }

            @Override
            public boolean hasMesh() {
                return this.b.hasMesh();
            }

            public Builder clearMesh() {
                this.af();
                ((FaceGeometry) this.b).clearMesh();
                return this;
            }

            public Builder mergeMesh(com.google.mediapipe.tasks.vision.facegeometry.proto.c_2.b_2 value) {
                this.af();
                ((FaceGeometry) this.b).mergeMesh(value);
                return this;
            }

            public Builder setMesh(com.google.mediapipe.tasks.vision.facegeometry.proto.c_2.b_2 value) {
                this.af();
                ((FaceGeometry) this.b).setMesh(value);
                return this;
            }

            public Builder setMesh(com.google.mediapipe.tasks.vision.facegeometry.proto.c_2.b_2.a_2 builderForValue) {
                this.af();
                ((FaceGeometry) this.b).setMesh(builderForValue.build());
                return this;
            }

            @Override
            public boolean hasPoseTransformMatrix() {
                return this.b.hasPoseTransformMatrix();
            }

            @Override
            public com.google.mediapipe.formats.proto.e_2.b_2 getPoseTransformMatrix() {
                return this.b.getPoseTransformMatrix();
            }

            public Builder mergePoseTransformMatrix(com.google.mediapipe.formats.proto.e_2.b_2 value) {
                this.af();
                ((FaceGeometry) this.b).mergePoseTransformMatrix(value);
                return this;
            }

            public Builder setPoseTransformMatrix(com.google.mediapipe.formats.proto.e_2.b_2 value) {
                this.af();
                ((FaceGeometry) this.b).setPoseTransformMatrix(value);
                return this;
            }

            public Builder setPoseTransformMatrix(com.google.mediapipe.formats.proto.e_2.b_2.a_2 builderForValue) {
                this.af();
                ((FaceGeometry) this.b).setPoseTransformMatrix(builderForValue.build());
                return this;
            }

            public Builder clearPoseTransformMatrix() {
                this.af();
                ((FaceGeometry) this.b).clearPoseTransformMatrix();
                return this;
            }
        }
    }
}
