/*
 * Defines protobuf-lite message types for detection results: Detection, which holds repeated
 * labels, label ids, scores and display names, optional location data, a feature tag, a track id,
 * a detection id, a timestamp, and a repeated list of nested AssociatedDetection entries (id and
 * confidence); and DetectionList, a repeated container of Detection. Detection and
 * AssociatedDetection record which optional singular fields were set in a bitField0_ word. All
 * mutators are private, so outside code changes a message only through its Builder, which calls
 * copyOnWrite and then delegates to the message's mutator. Repeated fields start as the library's
 * shared empty lists and are swapped for mutable copies on first change. Parsing and serialization
 * go through GeneratedMessageLite, which asks each class's dynamicMethod for its default instance,
 * builders, a lazily created parser and the field layout.
 */
package com.google.mediapipe.formats.proto;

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
import java.util.Collections;
import java.util.List;

/**
 * Outer holder class with no state of its own; it only groups the message types, their builders
 * and the read interfaces.
 */
public final class DetectionProto {

    /**
     * Private so the holder is never instantiated; everything it offers is static or a nested
     * type.
     */
    private DetectionProto() {
    }

    /**
     * Leaves the given registry unchanged; the body is empty.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Read-only view implemented by both Detection and Detection.Builder, so code that only reads
     * can accept either. Indexed getters read straight from the backing list and throw
     * IndexOutOfBoundsException for an index outside 0..count-1. Singular optional fields have
     * has* methods for presence, while repeated fields report presence only through their counts.
     */
    public interface DetectionOrBuilder extends MessageLiteOrBuilder {

        List<String> getLabelList();

        /**
         * Returns the UTF-8 encoding of the label stored at index.
         */
        ByteString getLabelBytes(int index);

        Detection.AssociatedDetection getAssociatedDetections(int index);

        List<Integer> getLabelIdList();

        List<String> getDisplayNameList();

        boolean hasTrackId();

        String getDisplayName(int index);

        int getDisplayNameCount();

        List<Detection.AssociatedDetection> getAssociatedDetectionsList();

        int getLabelIdCount();

        boolean hasDetectionId();

        /**
         * Implementations return the LocationData default instance, never null, when the field is
         * unset, so hasLocationData is the only way to tell "absent" from "present but empty".
         */
        LocationDataProto.LocationData getLocationData();

        String getLabel(int index);

        ByteString getDisplayNameBytes(int index);

        int getLabelCount();

        boolean hasTimestampUsec();

        int getScoreCount();

        String getFeatureTag();

        ByteString getFeatureTagBytes();

        ByteString getTrackIdBytes();

        boolean hasFeatureTag();

        long getDetectionId();

        List<Float> getScoreList();

        int getAssociatedDetectionsCount();

        float getScore(int index);

        String getTrackId();

        boolean hasLocationData();

        long getTimestampUsec();

        int getLabelId(int index);
    }

    /**
     * Read-only view implemented by both DetectionList and its Builder.
     */
    public interface DetectionListOrBuilder extends MessageLiteOrBuilder {

        int getDetectionCount();

        List<Detection> getDetectionList();

        Detection getDetection(int index);
    }

    /**
     * Message for one detection. The singular optional fields carry presence bits in bitField0_.
     * Each repeated field is a library list that is replaced by a mutable copy before its first
     * change.
     */
    public static final class Detection extends GeneratedMessageLite<Detection, Detection.Builder> implements DetectionOrBuilder {

        /**
         * Wire field numbers. A field's tag is its number shifted left by three, ORed with the
         * wire type; for example label, number 1, length-delimited (type 2), is tagged (1 << 3) |
         * 2 = 10, and associated_detections, number 8, also length-delimited, gets (8 << 3) | 2 =
         * 66.
         */
        public static final int ASSOCIATED_DETECTIONS_FIELD_NUMBER = 8;
        public static final int DETECTION_ID_FIELD_NUMBER = 7;
        public static final int DISPLAY_NAME_FIELD_NUMBER = 9;
        public static final int FEATURE_TAG_FIELD_NUMBER = 5;
        public static final int LABEL_FIELD_NUMBER = 1;
        public static final int LABEL_ID_FIELD_NUMBER = 2;
        public static final int LOCATION_DATA_FIELD_NUMBER = 4;
        public static final int SCORE_FIELD_NUMBER = 3;
        public static final int TIMESTAMP_USEC_FIELD_NUMBER = 10;
        public static final int TRACK_ID_FIELD_NUMBER = 6;
        /**
         * Shared empty message built once in the static block. Parsers, builders and
         * getDefaultInstance all start from it, and clearFeatureTag and clearTrackId read its
         * strings, so it must never be mutated.
         */
        private static final Detection DEFAULT_INSTANCE;
        /**
         * Created lazily in the GET_PARSER case of dynamicMethod. It is volatile so that the
         * double-checked locking there publishes a fully constructed parser to other threads.
         */
        private static volatile Parser<Detection> PARSER;

        static {
            // Registering the default instance lets GeneratedMessageLite look it up by class,
            // which parsing and builder creation for Detection depend on.
            DEFAULT_INSTANCE = new Detection();
            GeneratedMessageLite.registerDefaultInstance(Detection.class, DEFAULT_INSTANCE);
        }

        /**
         * Presence bits for the singular optional fields: 1 locationData, 2 featureTag, 4 trackId,
         * 8 detectionId, 16 timestampUsec. For example, after setFeatureTag and setTimestampUsec
         * the word is 2 | 16 = 18. Repeated fields have no bit.
         */
        private int bitField0_;
        private Internal.ProtobufList<AssociatedDetection> associatedDetections_;
        private long detectionId_;
        private Internal.ProtobufList<String> displayName_;
        private String featureTag_;
        private Internal.ProtobufList<String> label_;
        private Internal.IntList labelId_;
        /**
         * Null until it is set or merged, and null again after clearLocationData. getLocationData
         * substitutes the LocationData default instance in these cases.
         */
        private LocationDataProto.LocationData locationData_;
        private int labelIdMemoizedSerializedSize;
        private int scoreMemoizedSerializedSize;
        /**
         * Cache for the library's initialization check, read and written through the GET_ and
         * SET_MEMOIZED_IS_INITIALIZED cases of dynamicMethod. SET stores only 0 or 1, so the
         * constructor's starting value of 2 is neither cached result.
         */
        private byte memoizedIsInitialized;
        private Internal.FloatList score_;
        private long timestampUsec_;
        private String trackId_;

        /**
         * Only reached for the default instance and for NEW_MUTABLE_INSTANCE in dynamicMethod.
         * Every repeated field gets the library's shared empty list and both string fields get "",
         * so no getter returns null for them. The shared lists are replaced, never modified, on
         * the first write.
         */
        private Detection() {
            labelIdMemoizedSerializedSize = -1;
            scoreMemoizedSerializedSize = -1;
            memoizedIsInitialized = 2;
            label_ = GeneratedMessageLite.emptyProtobufList();
            labelId_ = GeneratedMessageLite.emptyIntList();
            score_ = GeneratedMessageLite.emptyFloatList();
            featureTag_ = "";
            trackId_ = "";
            associatedDetections_ = GeneratedMessageLite.emptyProtobufList();
            displayName_ = GeneratedMessageLite.emptyProtobufList();
        }

        /**
         * Reads the stream to its end as one message, using the registry to recognise extension
         * fields. Malformed bytes raise InvalidProtocolBufferException, which is itself an
         * IOException.
         */
        public static Detection parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DetectionProto.Detection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Parses the buffer's remaining bytes as one Detection, with no extension registry.
         * Malformed input raises InvalidProtocolBufferException.
         */
        public static Detection parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (DetectionProto.Detection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Detection parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DetectionProto.Detection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Parses the whole array as one Detection; a zero-length array yields a message with every
         * field unset.
         */
        public static Detection parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (DetectionProto.Detection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Detection parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DetectionProto.Detection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Returns the shared parser that the GET_PARSER case creates once; every call returns that
         * same object.
         */
        public static Parser<Detection> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Index must be in 0..count-1, and later entries shift down by one. The list is made
         * mutable first, so removing from the shared empty list or another unmodifiable list works
         * on a copy instead.
         */
        private void removeAssociatedDetections(int index) {
            ensureAssociatedDetectionsIsMutable();
            associatedDetections_.remove(index);
        }

        /**
         * value.getClass() acts as a null check. A null value throws NullPointerException before
         * the list is touched, so a failed call leaves the message unchanged; the other mutators
         * that take objects use the same idiom.
         */
        private void setAssociatedDetections(int index, DetectionProto.Detection.AssociatedDetection value) {
            value.getClass();
            ensureAssociatedDetectionsIsMutable();
            associatedDetections_.set(index, value);
        }

        /**
         * Setting bit 8 makes hasDetectionId true even for a value of 0, which is what separates
         * an explicit zero from an unset field.
         */
        private void setDetectionId(long value) {
            bitField0_ |= 8;
            detectionId_ = value;
        }

        private void setDisplayName(int index, String value) {
            value.getClass();
            ensureDisplayNameIsMutable();
            displayName_.set(index, value);
        }

        /**
         * The null check runs before bit 2 is set, so a null argument throws without marking the
         * field present.
         */
        private void setFeatureTag(String value) {
            value.getClass();
            bitField0_ |= 2;
            featureTag_ = value;
        }

        /**
         * AbstractMessageLite.addAll appends the elements in iteration order after the existing
         * ones and throws NullPointerException on a null element.
         */
        private void addAllAssociatedDetections(Iterable<? extends AssociatedDetection> values) {
            ensureAssociatedDetectionsIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(values, associatedDetections_);
        }

        /**
         * Decodes value as UTF-8 before setting bit 2, so a null value fails inside toStringUtf8
         * and the field is not marked present. The String is stored rather than the bytes, and
         * getFeatureTagBytes encodes it again on each call.
         */
        private void setFeatureTagBytes(ByteString value) {
            featureTag_ = value.toStringUtf8();
            bitField0_ |= 2;
        }

        /**
         * Appends after the existing display names; it does not replace them.
         */
        private void addAllDisplayName(Iterable<String> values) {
            ensureDisplayNameIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(values, displayName_);
        }

        /**
         * Replaces the label at an existing index, which must be below getLabelCount.
         */
        private void setLabel(int index, String value) {
            value.getClass();
            ensureLabelIsMutable();
            label_.set(index, value);
        }

        private void addAllLabel(Iterable<String> values) {
            ensureLabelIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(values, label_);
        }

        /**
         * Replaces an existing element at an index below getLabelIdCount. setInt writes the
         * primitive int into the IntList without boxing.
         */
        private void setLabelId(int index, int value) {
            ensureLabelIdIsMutable();
            labelId_.setInt(index, value);
        }

        private void addAllLabelId(Iterable<? extends Integer> values) {
            ensureLabelIdIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(values, labelId_);
        }

        /**
         * Replaces any earlier location data wholesale and sets bit 1; mergeLocationData is the
         * method that combines fields instead.
         */
        private void setLocationData(LocationDataProto.LocationData value) {
            value.getClass();
            locationData_ = value;
            bitField0_ |= 1;
        }

        /**
         * Appends each Float in order through the FloatList; a null element throws
         * NullPointerException.
         */
        private void addAllScore(Iterable<? extends Float> values) {
            ensureScoreIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(values, score_);
        }

        /**
         * setFloat overwrites an existing slot; index must be below getScoreCount.
         */
        private void setScore(int index, float value) {
            ensureScoreIsMutable();
            score_.setFloat(index, value);
        }

        /**
         * Inserts at index and shifts later entries up by one. An index equal to the count
         * appends, and anything larger throws.
         */
        private void addAssociatedDetections(int index, AssociatedDetection value) {
            value.getClass();
            ensureAssociatedDetectionsIsMutable();
            associatedDetections_.add(index, value);
        }

        /**
         * Bit 16 marks the timestamp present, even when value is 0.
         */
        private void setTimestampUsec(long value) {
            bitField0_ |= 16;
            timestampUsec_ = value;
        }

        private void addAssociatedDetections(AssociatedDetection value) {
            value.getClass();
            ensureAssociatedDetectionsIsMutable();
            associatedDetections_.add(value);
        }

        /**
         * Bit 4 is set only after the null check passes.
         */
        private void setTrackId(String value) {
            value.getClass();
            bitField0_ |= 4;
            trackId_ = value;
        }

        private void addDisplayName(String value) {
            value.getClass();
            ensureDisplayNameIsMutable();
            displayName_.add(value);
        }

        /**
         * Same decode-then-mark order as setFeatureTagBytes, but for trackId and bit 4.
         */
        private void setTrackIdBytes(ByteString value) {
            trackId_ = value.toStringUtf8();
            bitField0_ |= 4;
        }

        /**
         * No separate null check is needed, because toStringUtf8 throws on null before any element
         * is appended.
         */
        private void addDisplayNameBytes(ByteString value) {
            ensureDisplayNameIsMutable();
            displayName_.add(value.toStringUtf8());
        }

        private void addLabel(String value) {
            value.getClass();
            ensureLabelIsMutable();
            label_.add(value);
        }

        /**
         * Stores the UTF-8 decoding of value, so getLabel later returns a String and getLabelBytes
         * encodes it again.
         */
        private void addLabelBytes(ByteString value) {
            ensureLabelIsMutable();
            label_.add(value.toStringUtf8());
        }

        /**
         * addInt appends the primitive without boxing.
         */
        private void addLabelId(int value) {
            ensureLabelIdIsMutable();
            labelId_.addInt(value);
        }

        /**
         * addFloat appends the primitive without boxing.
         */
        private void addScore(float value) {
            ensureScoreIsMutable();
            score_.addFloat(value);
        }

        /**
         * Installs the shared empty list instead of clearing in place, which leaves the old list
         * object untouched. The next add obtains a fresh mutable copy through
         * ensureAssociatedDetectionsIsMutable.
         */
        private void clearAssociatedDetections() {
            associatedDetections_ = GeneratedMessageLite.emptyProtobufList();
        }

        /**
         * -9 is ~8, so the AND clears only the detectionId bit; for example 26 & -9 = 18. The
         * value goes back to 0, the same as an unset field.
         */
        private void clearDetectionId() {
            bitField0_ &= -9;
            detectionId_ = 0;
        }

        /**
         * Swaps in the shared empty list rather than emptying the current one; later adds copy it
         * first.
         */
        private void clearDisplayName() {
            displayName_ = GeneratedMessageLite.emptyProtobufList();
        }

        /**
         * -3 is ~2. The string is reset to the default instance's feature tag, which is the "" set
         * by its constructor.
         */
        private void clearFeatureTag() {
            bitField0_ &= -3;
            featureTag_ = getDefaultInstance().getFeatureTag();
        }

        /**
         * Same swap-instead-of-clear approach as clearDisplayName, for labels.
         */
        private void clearLabel() {
            label_ = GeneratedMessageLite.emptyProtobufList();
        }

        /**
         * Installs the shared empty IntList, which ensureLabelIdIsMutable replaces with a copy on
         * the next add.
         */
        private void clearLabelId() {
            labelId_ = GeneratedMessageLite.emptyIntList();
        }

        /**
         * -2 is ~1. The reference is nulled rather than set to a default message, and
         * getLocationData handles the null.
         */
        private void clearLocationData() {
            locationData_ = null;
            bitField0_ &= -2;
        }

        /**
         * Installs the shared empty FloatList; the next add or set goes through
         * ensureScoreIsMutable.
         */
        private void clearScore() {
            score_ = GeneratedMessageLite.emptyFloatList();
        }

        /**
         * -17 is ~16, so only the timestamp bit drops; for example 18 & -17 = 2.
         */
        private void clearTimestampUsec() {
            bitField0_ &= -17;
            timestampUsec_ = 0;
        }

        /**
         * -5 is ~4. The track id is reset from the default instance, matching clearFeatureTag.
         */
        private void clearTrackId() {
            bitField0_ &= -5;
            trackId_ = getDefaultInstance().getTrackId();
        }

        /**
         * Copy-on-first-write for the repeated field. A list whose isModifiable() is false, such
         * as the shared empty list from the constructor and the clear methods, is replaced by a
         * mutable copy with the same elements before any change. Every private mutator of this
         * field calls this first; skipping it would try to change a list that does not allow
         * changes.
         */
        private void ensureAssociatedDetectionsIsMutable() {
            Internal.ProtobufList<AssociatedDetection> tmp = associatedDetections_;
            if (!tmp.isModifiable()) {
                associatedDetections_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * Same copy-on-first-write guard as ensureAssociatedDetectionsIsMutable, for the
         * display-name list.
         */
        private void ensureDisplayNameIsMutable() {
            Internal.ProtobufList<String> tmp = displayName_;
            if (!tmp.isModifiable()) {
                displayName_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * Copy-on-first-write guard for the primitive label-id list; the copy is a mutable
         * IntList.
         */
        private void ensureLabelIdIsMutable() {
            Internal.IntList tmp = labelId_;
            if (!tmp.isModifiable()) {
                labelId_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * Copy-on-first-write guard for labels, called by setLabel, addLabel, addLabelBytes and
         * addAllLabel.
         */
        private void ensureLabelIsMutable() {
            Internal.ProtobufList<String> tmp = label_;
            if (!tmp.isModifiable()) {
                label_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * Copy-on-first-write guard for scores; the copy is a mutable FloatList.
         */
        private void ensureScoreIsMutable() {
            Internal.FloatList tmp = score_;
            if (!tmp.isModifiable()) {
                score_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * The returned object is shared by every caller: all optional fields are unset and every
         * repeated field is empty.
         */
        public static Detection getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }


        /**
         * When nothing is held, or the held object is the LocationData default instance, value is
         * stored as it is. Otherwise both are merged through a LocationData builder, so fields set
         * in value override or extend the current ones, and buildPartial produces the result
         * without checking required fields. Either way bit 1 is set, and a null value throws
         * first.
         */
        private void mergeLocationData(LocationDataProto.LocationData value) {
            value.getClass();
            LocationDataProto.LocationData current = this.locationData_;
            if (current != null && current != LocationDataProto.LocationData.getDefaultInstance()) {
                this.locationData_ = LocationDataProto.LocationData.newBuilder(this.locationData_).mergeFrom(value).buildPartial();
            } else {
                this.locationData_ = value;
            }

            bitField0_ |= 1;
        }


        /**
         * Starts a builder whose working copy is the empty default message.
         */
        public static Builder newBuilder() {
            return (DetectionProto.Detection.Builder) DEFAULT_INSTANCE.createBuilder();
        }

        /**
         * Starts a builder preloaded with prototype's fields; later builder calls do not change
         * prototype itself.
         */
        public static Builder newBuilder(Detection prototype) {
            return (DetectionProto.Detection.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }


        /**
         * Reads a varint byte length and then exactly that many bytes, so several messages can be
         * read one after another from one stream. For example, a 300-byte message is preceded by
         * the two bytes 0xAC 0x02. At end of stream it returns null instead of throwing.
         */
        public static Detection parseDelimitedFrom(InputStream input) throws IOException {

            return (DetectionProto.Detection) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }


        /**
         * Same length-prefixed read as the overload above, with extensions resolved through the
         * registry.
         */
        public static Detection parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {

            return (DetectionProto.Detection) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }


        /**
         * Parses the entire ByteString as one Detection.
         */
        public static Detection parseFrom(ByteString data) throws InvalidProtocolBufferException {

            return (DetectionProto.Detection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }


        public static Detection parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {

            return (DetectionProto.Detection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }


        /**
         * Reads one Detection from the coded stream until its end or current limit.
         */
        public static Detection parseFrom(CodedInputStream input) throws IOException {

            return (DetectionProto.Detection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }


        public static Detection parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {

            return (DetectionProto.Detection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }


        /**
         * Consumes the stream to its end as a single message; a stream holding several messages
         * needs parseDelimitedFrom instead.
         */
        public static Detection parseFrom(InputStream input) throws IOException {

            return (DetectionProto.Detection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Returns the backing list itself rather than a copy; the Builder's getter wraps it as
         * unmodifiable.
         */
        @Override
        public List<String> getLabelList() {
            return this.label_;
        }

        /**
         * Encodes the stored String as UTF-8 again on every call.
         */
        @Override
        public ByteString getLabelBytes(int index) {
            return ByteString.copyFromUtf8((String) this.label_.get(index));
        }

        @Override
        public AssociatedDetection getAssociatedDetections(int index) {
            return (DetectionProto.Detection.AssociatedDetection) this.associatedDetections_.get(index);
        }

        @Override
        public List<Integer> getLabelIdList() {
            return this.labelId_;
        }

        @Override
        public List<String> getDisplayNameList() {
            return this.displayName_;
        }

        /**
         * Equivalent to (bitField0_ & 4) != 0, so it is true only while the trackId bit is set.
         */
        @Override
        public boolean hasTrackId() {
            boolean result = true;
            return (this.bitField0_ & 4) == 0 ? false : result;
        }

        /**
         * Indexes straight into the backing list, so an index at or past getDisplayNameCount
         * throws.
         */
        @Override
        public String getDisplayName(int index) {
            return (String) this.displayName_.get(index);
        }

        @Override
        public int getDisplayNameCount() {
            return this.displayName_.size();
        }

        @Override
        public List<AssociatedDetection> getAssociatedDetectionsList() {
            return this.associatedDetections_;
        }

        @Override
        public int getLabelIdCount() {
            return this.labelId_.size();
        }

        @Override
        public boolean hasDetectionId() {
            boolean result = true;
            return (this.bitField0_ & 8) == 0 ? false : result;
        }

        /**
         * Never returns null: while the field is unset or cleared, the shared LocationData default
         * instance comes back instead.
         */
        @Override
        public LocationDataProto.LocationData getLocationData() {
            LocationDataProto.LocationData locationData;
            locationData = this.locationData_;
            if (locationData == null) {
                locationData = LocationDataProto.LocationData.getDefaultInstance();
            }

            return locationData;

        }

        @Override
        public String getLabel(int index) {
            return (String) this.label_.get(index);
        }

        @Override
        public ByteString getDisplayNameBytes(int index) {
            return ByteString.copyFromUtf8((String) this.displayName_.get(index));
        }

        @Override
        public int getLabelCount() {
            return this.label_.size();
        }

        @Override
        public boolean hasTimestampUsec() {
            boolean result = true;
            return (this.bitField0_ & 16) == 0 ? false : result;
        }

        @Override
        public int getScoreCount() {
            return this.score_.size();
        }

        @Override
        public String getFeatureTag() {
            return this.featureTag_;
        }

        @Override
        public ByteString getFeatureTagBytes() {
            // Builds a new ByteString from the stored String on each call.
            return ByteString.copyFromUtf8(this.featureTag_);
        }

        @Override
        public ByteString getTrackIdBytes() {
            return ByteString.copyFromUtf8(this.trackId_);
        }

        @Override
        public boolean hasFeatureTag() {
            boolean result = true;
            return (this.bitField0_ & 2) == 0 ? false : result;
        }

        /**
         * Single dispatch point through which GeneratedMessageLite asks for class-specific
         * objects: new empty instances, builders, the field layout, the default instance, the
         * parser, and the cached initialization flag. Any other request throws
         * UnsupportedOperationException.
         */
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
            // Starts at 1 so that SET_MEMOIZED_IS_INITIALIZED stores 1 unless arg1 is null.
            byte b = 1;
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Detection();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO: {
                    // Lists the private fields after bitField0_ in field-number order, from label
                    // (1) to timestampUsec (10). AssociatedDetection.class follows
                    // associatedDetections_ to give the element type of that repeated message
                    // field. The library reaches the fields through these names, so renaming or
                    // reordering a field means changing this array too.
                    Object[] objects = {"bitField0_", "label_", "labelId_", "score_", "locationData_", "featureTag_",
                            "trackId_", "detectionId_", "associatedDetections_", AssociatedDetection.class, "displayName_",
                            "timestampUsec_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    // Double-checked locking. The unlocked read covers the common case, the second
                    // read inside the lock stops two threads from both creating a parser, and the
                    // volatile field publishes the result.
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (DetectionProto.Detection.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    // Returns 2 from the constructor until SET_MEMOIZED_IS_INITIALIZED first runs,
                    // and 0 or 1 afterwards.
                    return Byte.valueOf(this.memoizedIsInitialized);
                case SET_MEMOIZED_IS_INITIALIZED: {
                    // A null arg1 records 0 and any other value records 1.
                    if (arg1 == null) {
                        b = 0;
                    }

                    this.memoizedIsInitialized = (byte) b;
                    return null;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public long getDetectionId() {
            return this.detectionId_;
        }

        @Override
        public List<Float> getScoreList() {
            return this.score_;
        }

        @Override
        public int getAssociatedDetectionsCount() {
            return this.associatedDetections_.size();
        }

        @Override
        public float getScore(int index) {
            // getFloat reads the primitive directly; the index must be below getScoreCount.
            return this.score_.getFloat(index);
        }

        @Override
        public String getTrackId() {
            return this.trackId_;
        }

        @Override
        public boolean hasLocationData() {
            boolean result = true;
            return (this.bitField0_ & 1) == 0 ? false : result;
        }

        /**
         * The same element as getAssociatedDetections, typed as the read-only interface.
         */
        public AssociatedDetectionOrBuilder getAssociatedDetectionsOrBuilder(int index) {
            return (DetectionProto.Detection.AssociatedDetectionOrBuilder) this.associatedDetections_.get(index);
        }

        /**
         * Returns the backing list itself, typed as the read-only interface.
         */
        public List<? extends AssociatedDetectionOrBuilder> getAssociatedDetectionsOrBuilderList() {
            return this.associatedDetections_;
        }

        @Override
        public long getTimestampUsec() {
            return this.timestampUsec_;
        }

        @Override
        public int getLabelId(int index) {
            // getInt reads the primitive without unboxing; the index must be below
            // getLabelIdCount.
            return this.labelId_.getInt(index);
        }


        /**
         * Mutable front for Detection. The working message lives in the inherited instance field.
         * Every setter calls copyOnWrite before delegating to the message's private mutator, so a
         * message already returned by build() keeps its values, and then returns this for
         * chaining. Getters read the working instance directly.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<DetectionProto.Detection, Builder> implements DetectionOrBuilder {

            /**
             * Wrapped as unmodifiable so that callers cannot edit the working instance's list
             * without going through copyOnWrite.
             */
            @Override
            public List<String> getLabelList() {
                return Collections.unmodifiableList(
                        ((DetectionProto.Detection) this.instance
                        ).getLabelList()
                );
            }

            /**
             * Clears both the value and bit 8, so hasDetectionId reports false afterwards.
             */
            public Builder clearDetectionId() {
                copyOnWrite();
                ((DetectionProto.Detection) this.instance
                ).clearDetectionId();
                return this;
            }

            @Override
            public ByteString getLabelBytes(int index) {
                return ((DetectionProto.Detection) this.instance
                ).getLabelBytes(
                        index);
            }

            public Builder clearDisplayName() {
                copyOnWrite();
                ((DetectionProto.Detection) this.instance
                ).clearDisplayName();
                return this;
            }

            /**
             * Resets the tag to the default's "" and drops bit 2.
             */
            public Builder clearFeatureTag() {
                copyOnWrite();
                ((DetectionProto.Detection) this.instance
                ).clearFeatureTag();
                return this;
            }

            @Override
            public AssociatedDetection getAssociatedDetections(int index) {
                return ((DetectionProto.Detection) this.instance
                ).getAssociatedDetections(
                        index);
            }

            @Override
            public List<Integer> getLabelIdList() {
                return Collections.unmodifiableList(((DetectionProto.Detection) this.instance
                ).getLabelIdList());
            }

            public Builder clearLabel() {
                copyOnWrite();
                ((DetectionProto.Detection) this.instance
                ).clearLabel();
                return this;
            }

            @Override
            public List<String> getDisplayNameList() {
                return
                        Collections.unmodifiableList(((DetectionProto.Detection) this.instance
                        ).getDisplayNameList());
            }

            public Builder clearLabelId() {
                copyOnWrite();
                ((DetectionProto.Detection) this.instance
                ).clearLabelId();
                return this;
            }

            /**
             * Drops the reference and bit 1; getLocationData then returns the LocationData default
             * instance.
             */
            public Builder clearLocationData() {
                copyOnWrite();
                ((DetectionProto.Detection) this.instance
                ).clearLocationData();
                return this;
            }

            public Builder clearScore() {
                copyOnWrite();
                ((DetectionProto.Detection) this.instance
                ).clearScore();
                return this;
            }

            @Override
            public boolean hasTrackId() {
                return ((DetectionProto.Detection) this.instance
                ).hasTrackId();
            }

            public Builder clearTimestampUsec() {
                copyOnWrite();
                ((DetectionProto.Detection) this.instance
                ).clearTimestampUsec();
                return this;
            }

            @Override
            public String getDisplayName(int index) {
                return ((DetectionProto.Detection) this.instance
                ).getDisplayName(
                        index);
            }

            public Builder clearTrackId() {
                copyOnWrite();
                ((DetectionProto.Detection) this.instance
                ).clearTrackId();
                return this;
            }

            @Override
            public int getDisplayNameCount() {
                return ((DetectionProto.Detection) this.instance
                ).getDisplayNameCount();
            }

            /**
             * Combines value into the current location data instead of replacing it, following the
             * rules of the message's mergeLocationData; a null value throws.
             */
            public Builder mergeLocationData(LocationDataProto.LocationData value) {
                copyOnWrite();
                ((Detection) this.instance).mergeLocationData(value);
                return this;
            }

            @Override
            public List<AssociatedDetection> getAssociatedDetectionsList() {
                return Collections.unmodifiableList(((Detection) this.instance).getAssociatedDetectionsList());
            }

            /**
             * Removes one entry; the index must be below getAssociatedDetectionsCount.
             */
            public Builder removeAssociatedDetections(int index) {
                copyOnWrite();
                ((Detection) this.instance).removeAssociatedDetections(index);
                return this;
            }

            /**
             * builderForValue.build() runs first, so the stored element is a snapshot and later
             * changes to that builder do not reach this detection.
             */
            public Builder setAssociatedDetections(int index, DetectionProto.Detection.AssociatedDetection.Builder builderForValue) {
                copyOnWrite();
                ((Detection) this.instance).setAssociatedDetections(index, (AssociatedDetection) builderForValue.build());
                return this;
            }

            public Builder setAssociatedDetections(int index, DetectionProto.Detection.AssociatedDetection value) {
                copyOnWrite();
                ((Detection) this.instance).setAssociatedDetections(index, value);
                return this;
            }

            @Override
            public int getLabelIdCount() {
                return ((Detection) this.instance).getLabelIdCount();
            }

            /**
             * Marks the id present even for 0, unlike clearDetectionId, which leaves it absent.
             */
            public Builder setDetectionId(long value) {
                copyOnWrite();
                ((Detection) this.instance).setDetectionId(value);
                return this;
            }

            @Override
            public boolean hasDetectionId() {
                return ((Detection) this.instance).hasDetectionId();
            }

            public Builder setDisplayName(int index, String value) {
                copyOnWrite();
                ((Detection) this.instance).setDisplayName(index, value);
                return this;
            }

            @Override
            public LocationDataProto.LocationData getLocationData() {
                return ((Detection) this.instance).getLocationData();
            }

            @Override
            public String getLabel(int index) {
                return ((Detection) this.instance).getLabel(index);
            }

            public Builder setFeatureTag(String value) {
                copyOnWrite();
                ((Detection) this.instance).setFeatureTag(value);
                return this;
            }

            @Override
            public ByteString getDisplayNameBytes(int index) {
                return ((Detection) this.instance).getDisplayNameBytes(index);
            }

            /**
             * A null value throws inside toStringUtf8 after copyOnWrite but before the field or
             * its bit changes.
             */
            public Builder setFeatureTagBytes(ByteString value) {
                copyOnWrite();
                ((Detection) this.instance).setFeatureTagBytes(value);
                return this;
            }

            @Override
            public int getLabelCount() {
                return ((Detection) this.instance).getLabelCount();
            }

            public Builder setLabel(int index, String value) {
                copyOnWrite();
                ((Detection) this.instance).setLabel(index, value);
                return this;
            }

            public Builder setLabelId(int index, int value) {
                copyOnWrite();
                ((Detection) this.instance).setLabelId(index, value);
                return this;
            }

            @Override
            public boolean hasTimestampUsec() {
                return ((Detection) this.instance).hasTimestampUsec();
            }

            /**
             * Stores a snapshot built from builderForValue, replacing any location data already
             * held.
             */
            public Builder setLocationData(LocationDataProto.LocationData.Builder builderForValue) {
                copyOnWrite();
                ((Detection) this.instance).setLocationData((LocationDataProto.LocationData) builderForValue.build());
                return this;
            }

            @Override
            public int getScoreCount() {
                return ((Detection) this.instance).getScoreCount();
            }

            @Override
            public String getFeatureTag() {
                return ((Detection) this.instance).getFeatureTag();
            }

            @Override
            public ByteString getFeatureTagBytes() {
                return ((Detection) this.instance).getFeatureTagBytes();
            }

            /**
             * Replaces the whole location data; a null value throws NullPointerException.
             */
            public Builder setLocationData(LocationDataProto.LocationData value) {
                copyOnWrite();
                ((Detection) this.instance).setLocationData(value);
                return this;
            }

            /**
             * Overwrites the score at an existing index.
             */
            public Builder setScore(int index, float value) {
                copyOnWrite();
                ((Detection) this.instance).setScore(index, value);
                return this;
            }

            public Builder setTimestampUsec(long value) {
                copyOnWrite();
                ((Detection) this.instance).setTimestampUsec(value);
                return this;
            }

            @Override
            public ByteString getTrackIdBytes() {
                return ((Detection) this.instance).getTrackIdBytes();
            }

            public Builder setTrackId(String value) {
                copyOnWrite();
                ((Detection) this.instance).setTrackId(value);
                return this;
            }

            @Override
            public boolean hasFeatureTag() {
                return ((Detection) this.instance).hasFeatureTag();
            }

            /**
             * Decodes value as UTF-8 and stores the String, setting bit 4.
             */
            public Builder setTrackIdBytes(ByteString value) {
                copyOnWrite();
                ((Detection) this.instance).setTrackIdBytes(value);
                return this;
            }

            @Override
            public long getDetectionId() {
                return ((Detection) this.instance).getDetectionId();
            }

            @Override
            public List<Float> getScoreList() {
                return Collections.unmodifiableList(((Detection) this.instance).getScoreList());
            }

            @Override
            public int getAssociatedDetectionsCount() {
                return ((Detection) this.instance).getAssociatedDetectionsCount();
            }

            @Override
            public float getScore(int index) {
                return ((Detection) this.instance).getScore(index);
            }

            @Override
            public String getTrackId() {
                return ((Detection) this.instance).getTrackId();
            }

            @Override
            public boolean hasLocationData() {
                return ((Detection) this.instance).hasLocationData();
            }

            /**
             * Appends after any existing entries in iteration order rather than replacing them;
             * clearAssociatedDetections must run first to replace the list.
             */
            public Builder addAllAssociatedDetections(Iterable<? extends AssociatedDetection> values) {
                copyOnWrite();
                ((Detection) this.instance).addAllAssociatedDetections(values);
                return this;
            }

            public Builder addAllDisplayName(Iterable<String> values) {
                copyOnWrite();
                ((Detection) this.instance).addAllDisplayName(values);
                return this;
            }

            public Builder addAllLabel(Iterable<String> values) {
                copyOnWrite();
                ((Detection) this.instance).addAllLabel(values);
                return this;
            }

            public Builder addAllLabelId(Iterable<? extends Integer> values) {
                copyOnWrite();
                ((Detection) this.instance).addAllLabelId(values);
                return this;
            }

            public Builder addAllScore(Iterable<? extends Float> values) {
                copyOnWrite();
                ((Detection) this.instance).addAllScore(values);
                return this;
            }

            /**
             * The builder is built into a snapshot before insertion, and the index may equal the
             * count to append.
             */
            public Builder addAssociatedDetections(int index, DetectionProto.Detection.AssociatedDetection.Builder builderForValue) {
                copyOnWrite();
                ((Detection) this.instance).addAssociatedDetections(index, (AssociatedDetection) builderForValue.build());
                return this;
            }

            public Builder addAssociatedDetections(int index, DetectionProto.Detection.AssociatedDetection value) {
                copyOnWrite();
                ((Detection) this.instance).addAssociatedDetections(index, value);
                return this;
            }

            public Builder addAssociatedDetections(DetectionProto.Detection.AssociatedDetection.Builder builderForValue) {
                copyOnWrite();
                ((Detection) this.instance).addAssociatedDetections((AssociatedDetection) builderForValue.build());
                return this;
            }

            /**
             * Appends at the end; a null value throws before the list changes.
             */
            public Builder addAssociatedDetections(DetectionProto.Detection.AssociatedDetection value) {
                copyOnWrite();
                ((Detection) this.instance).addAssociatedDetections(value);
                return this;
            }

            public Builder addDisplayName(String value) {
                copyOnWrite();
                ((Detection) this.instance).addDisplayName(value);
                return this;
            }

            @Override
            public long getTimestampUsec() {
                return ((Detection) this.instance).getTimestampUsec();
            }

            /**
             * Stores the decoded String, so getDisplayName and getDisplayNameBytes both work
             * afterwards.
             */
            public Builder addDisplayNameBytes(ByteString value) {
                copyOnWrite();
                ((Detection) this.instance).addDisplayNameBytes(value);
                return this;
            }

            public Builder addLabel(String value) {
                copyOnWrite();
                ((Detection) this.instance).addLabel(value);
                return this;
            }

            public Builder addLabelBytes(ByteString value) {
                copyOnWrite();
                ((Detection) this.instance).addLabelBytes(value);
                return this;
            }

            @Override
            public int getLabelId(int index) {
                return ((Detection) this.instance).getLabelId(index);
            }

            /**
             * Appends one id after the existing ones.
             */
            public Builder addLabelId(int value) {
                copyOnWrite();
                ((Detection) this.instance).addLabelId(value);
                return this;
            }

            public Builder addScore(float value) {
                copyOnWrite();
                ((Detection) this.instance).addScore(value);
                return this;
            }

            /**
             * Swaps in the shared empty list; getAssociatedDetectionsCount is 0 afterwards.
             */
            public Builder clearAssociatedDetections() {
                copyOnWrite();
                ((Detection) this.instance).clearAssociatedDetections();
                return this;
            }

            /**
             * Private: builders come from newBuilder or from the library's NEW_BUILDER request.
             * Starting from DEFAULT_INSTANCE gives an empty working copy.
             */
            private Builder() {
                super(DetectionProto.Detection.DEFAULT_INSTANCE);
            }
        }


        /**
         * Nested message with two optional scalar fields, an int id and a float confidence, each
         * with its own presence bit. As with Detection, outside code changes it only through its
         * Builder.
         */
        public static final class AssociatedDetection extends GeneratedMessageLite<AssociatedDetection, AssociatedDetection.Builder> implements AssociatedDetectionOrBuilder {
            public static final int CONFIDENCE_FIELD_NUMBER = 2;
            private static final AssociatedDetection DEFAULT_INSTANCE;
            public static final int ID_FIELD_NUMBER = 1;
            /**
             * Lazily created and published the same way as Detection's parser.
             */
            private static volatile Parser<AssociatedDetection> PARSER;

            static {
                DEFAULT_INSTANCE = new AssociatedDetection();
                // Registration lets GeneratedMessageLite find this default instance by class.
                GeneratedMessageLite.registerDefaultInstance(AssociatedDetection.class, DEFAULT_INSTANCE);
            }

            /**
             * Bit 1 marks id as set and bit 2 marks confidence as set; for example, with only
             * confidence set the word is 2.
             */
            private int bitField0_;
            private float confidence_;
            private int id_;

            /**
             * Leaves id at 0, confidence at 0.0f and no presence bits set.
             */
            private AssociatedDetection() {
            }

            /**
             * -3 is ~2, so only the confidence bit drops; for example 3 & -3 = 1.
             */
            private void clearConfidence() {
                bitField0_ &= -3;
                confidence_ = 0.0f;
            }

            /**
             * -2 is ~1; for example 3 & -2 = 2, which leaves only the confidence bit.
             */
            private void clearId() {
                bitField0_ &= -2;
                id_ = 0;
            }

            /**
             * Shared empty instance; id and confidence are both unset.
             */
            public static AssociatedDetection getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Builder newBuilder() {
                return  (Builder) DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(AssociatedDetection prototype) {
                return  (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            /**
             * Reads a varint length prefix and then that many bytes, returning null at end of
             * stream.
             */
            public static AssociatedDetection parseDelimitedFrom(InputStream input) throws IOException {
                return (AssociatedDetection) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static AssociatedDetection parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (AssociatedDetection) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static AssociatedDetection parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return (AssociatedDetection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static AssociatedDetection parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (AssociatedDetection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static AssociatedDetection parseFrom(CodedInputStream input) throws IOException {
                return (AssociatedDetection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static AssociatedDetection parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (AssociatedDetection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            /**
             * Consumes the whole stream as one AssociatedDetection.
             */
            public static AssociatedDetection parseFrom(InputStream input) throws IOException {
                return (AssociatedDetection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static AssociatedDetection parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (AssociatedDetection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static AssociatedDetection parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return (AssociatedDetection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static AssociatedDetection parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (AssociatedDetection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static AssociatedDetection parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return (AssociatedDetection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static AssociatedDetection parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return (AssociatedDetection) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            /**
             * Returns the one parser created in the GET_PARSER case.
             */
            public static Parser<AssociatedDetection> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            /**
             * Any float, including 0.0f or NaN, is stored and marked present through bit 2.
             */
            private void setConfidence(float value) {
                bitField0_ |= 2;
                confidence_ = value;
            }

            /**
             * Bit 1 is set even for 0, so hasId then returns true.
             */
            private void setId(int value) {
                bitField0_ |= 1;
                id_ = value;
            }

            @Override
            public boolean hasConfidence() {
                return (bitField0_ & 2) != 0;
            }

            /**
             * Same request dispatch as Detection.dynamicMethod, but this message keeps no
             * initialization cache.
             */
            @Override
            protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE:
                        return new AssociatedDetection();
                    case NEW_BUILDER:
                        return new Builder();
                    case BUILD_MESSAGE_INFO:
                        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "", "confidence_"});
                    case GET_DEFAULT_INSTANCE:
                        return DEFAULT_INSTANCE;
                    // Same double-checked locking as in Detection, locked on
                    // AssociatedDetection.class.
                    case GET_PARSER: {
                        Parser parser = PARSER;
                        if (parser == null) {
                            synchronized (AssociatedDetection.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    }
                    case GET_MEMOIZED_IS_INITIALIZED:
                        // Always answers 1, and the SET case below stores nothing, so no
                        // per-instance flag exists here.
                        return Byte.valueOf((byte) 1);
                    case SET_MEMOIZED_IS_INITIALIZED:

                        return null;
                    default:
                        throw new UnsupportedOperationException();
                }
            }

            @Override
            public boolean hasId() {
                return (bitField0_ & 1) != 0;
            }

            @Override
            public int getId() {
                return id_;
            }

            @Override
            public float getConfidence() {
                return confidence_;
            }


            /**
             * Copy-on-write builder for the two scalar fields, following the same pattern as
             * Detection.Builder.
             */
            public static final class Builder extends GeneratedMessageLite.Builder<AssociatedDetection, Builder> implements AssociatedDetectionOrBuilder {
                @Override
                public boolean hasConfidence() {
                    return ((AssociatedDetection) this.instance).hasConfidence();
                }

                @Override
                public boolean hasId() {
                    return ((AssociatedDetection) this.instance).hasId();
                }

                @Override
                public int getId() {
                    return ((AssociatedDetection) this.instance).getId();
                }

                /**
                 * Resets confidence to 0.0f and clears bit 2.
                 */
                public Builder clearConfidence() {
                    copyOnWrite();
                    ((AssociatedDetection) this.instance).clearConfidence();
                    return this;
                }

                @Override
                public float getConfidence() {
                    return ((AssociatedDetection) this.instance).getConfidence();
                }

                public Builder clearId() {
                    copyOnWrite();
                    ((AssociatedDetection) this.instance).clearId();
                    return this;
                }

                public Builder setConfidence(float value) {
                    copyOnWrite();
                    ((AssociatedDetection) this.instance).setConfidence(value);
                    return this;
                }

                /**
                 * Marks id present and stores value, even when it is 0.
                 */
                public Builder setId(int value) {
                    copyOnWrite();
                    ((AssociatedDetection) this.instance).setId(value);
                    return this;
                }

                /**
                 * Private; it starts from the empty default instance.
                 */
                private Builder() {
                    super(AssociatedDetection.DEFAULT_INSTANCE);
                }
            }
        }

        /**
         * Read view shared by AssociatedDetection and its Builder. The getters return 0 or 0.0f
         * when a field is unset, so hasId and hasConfidence are what distinguish unset from an
         * explicit zero.
         */
        public interface AssociatedDetectionOrBuilder extends MessageLiteOrBuilder {

            boolean hasConfidence();

            boolean hasId();

            int getId();

            float getConfidence();
        }
    }


    /**
     * Message with a single repeated Detection field, number 1, and no presence bits; an empty
     * list is its unset state.
     */
    public static final class DetectionList extends GeneratedMessageLite<DetectionList, DetectionList.Builder> implements DetectionListOrBuilder {
        public static final int DETECTION_FIELD_NUMBER = 1;
        private static final DetectionList DEFAULT_INSTANCE;
        /**
         * Created once, under a lock, in the GET_PARSER case of dynamicMethod.
         */
        private static volatile Parser<DetectionList> PARSER;

        static {
            DEFAULT_INSTANCE = new DetectionList();
            // Lets GeneratedMessageLite look up this default instance by class.
            GeneratedMessageLite.registerDefaultInstance(DetectionList.class, DEFAULT_INSTANCE);
        }

        /**
         * Holds 2 from the constructor until SET_MEMOIZED_IS_INITIALIZED stores 0 or 1.
         */
        private byte memoizedIsInitialized;
        private Internal.ProtobufList<Detection> detection_;

        /**
         * Starts from the shared empty list, which ensureDetectionIsMutable replaces on the first
         * write.
         */
        private DetectionList() {
            memoizedIsInitialized = 2;
            detection_ = GeneratedMessageLite.emptyProtobufList();
        }

        public static DetectionList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (DetectionProto.DetectionList) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DetectionList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DetectionProto.DetectionList) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<DetectionList> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Index must be below getDetectionCount, and later entries shift down by one. For example,
         * removing index 0 from three entries moves the former entries 1 and 2 to 0 and 1.
         */
        private void removeDetection(int index) {
            ensureDetectionIsMutable();
            detection_.remove(index);
        }

        /**
         * A null value throws before the list is made mutable or changed.
         */
        private void setDetection(int index, Detection value) {
            value.getClass();
            ensureDetectionIsMutable();
            detection_.set(index, value);
        }

        /**
         * Appends in order after existing detections; a null element throws NullPointerException.
         */
        private void addAllDetection(Iterable<? extends Detection> values) {
            ensureDetectionIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(values, detection_);
        }

        /**
         * Inserts at index, which may equal the count to append.
         */
        private void addDetection(int index, Detection value) {
            value.getClass();
            ensureDetectionIsMutable();
            detection_.add(index, value);
        }

        private void addDetection(Detection value) {
            value.getClass();
            ensureDetectionIsMutable();
            detection_.add(value);
        }

        /**
         * Installs the shared empty list rather than clearing the current one in place.
         */
        private void clearDetection() {
            detection_ = GeneratedMessageLite.emptyProtobufList();
        }

        /**
         * Copy-on-first-write guard used by every mutator of the detection list.
         */
        private void ensureDetectionIsMutable() {
            Internal.ProtobufList<Detection> tmp = detection_;
            if (!tmp.isModifiable()) {
                detection_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * Shared empty list message; getDetectionCount on it returns 0.
         */
        public static DetectionList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return  (DetectionProto.DetectionList.Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(DetectionList prototype) {
            return  (DetectionProto.DetectionList.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Reads one length-prefixed DetectionList, returning null at end of stream.
         */
        public static DetectionList parseDelimitedFrom(InputStream input) throws IOException {
            return (DetectionProto.DetectionList) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DetectionList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DetectionProto.DetectionList) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DetectionList parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (DetectionProto.DetectionList) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DetectionList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DetectionProto.DetectionList) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DetectionList parseFrom(CodedInputStream input) throws IOException {
            return (DetectionProto.DetectionList) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DetectionList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DetectionProto.DetectionList) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DetectionList parseFrom(InputStream input) throws IOException {
            return (DetectionProto.DetectionList) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DetectionList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DetectionProto.DetectionList) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DetectionList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (DetectionProto.DetectionList) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DetectionList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DetectionProto.DetectionList) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        @Override
        public int getDetectionCount() {
            return this.detection_.size();
        }

        @Override
        public List<Detection> getDetectionList() {
            return this.detection_;
        }

        /**
         * Same request dispatch as Detection.dynamicMethod, for the list message.
         */
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
            byte b = 1;
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new DetectionList();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    // With a single field, the layout is just detection_ followed by
                    // Detection.class as its element type.
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"detection_", Detection.class});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    // Double-checked locking on DetectionList.class; the volatile field publishes
                    // the parser.
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (DetectionList.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf(this.memoizedIsInitialized);
                case SET_MEMOIZED_IS_INITIALIZED: {
                    // A null arg1 stores 0 and anything else stores 1.
                    if (arg1 == null) {
                        b = 0;
                    }

                    this.memoizedIsInitialized = (byte) b;
                    return null;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The same element as getDetection, typed as the read-only interface.
         */
        public DetectionOrBuilder getDetectionOrBuilder(int index) {
            return (DetectionProto.DetectionOrBuilder) this.detection_.get(index);
        }

        /**
         * Returns the backing list itself, typed as the read-only interface.
         */
        public List<? extends DetectionOrBuilder> getDetectionOrBuilderList() {
            return this.detection_;
        }

        @Override
        public Detection getDetection(int index) {
            return (DetectionProto.Detection) this.detection_.get(index);
        }


        /**
         * Copy-on-write builder for DetectionList; Detection.Builder arguments are built right
         * away into snapshots.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<DetectionList, Builder> implements DetectionListOrBuilder {
            @Override
            public int getDetectionCount() {
                return ((DetectionList) this.instance).getDetectionCount();
            }

            @Override
            public List<Detection> getDetectionList() {
                // Unmodifiable view, so that changes go through the builder methods and their
                // copyOnWrite calls.
                return Collections.unmodifiableList(((DetectionList) this.instance).getDetectionList());
            }

            public Builder addAllDetection(Iterable<? extends Detection> values) {
                copyOnWrite();
                ((DetectionList) this.instance).addAllDetection(values);
                return this;
            }

            /**
             * Builds builderForValue first, then inserts the result at index.
             */
            public Builder addDetection(int index, Detection.Builder builderForValue) {
                copyOnWrite();
                ((DetectionList) this.instance).addDetection(index, (Detection) builderForValue.build());
                return this;
            }

            public Builder addDetection(int index, Detection value) {
                copyOnWrite();
                ((DetectionList) this.instance).addDetection(index, value);
                return this;
            }

            public Builder addDetection(DetectionProto.Detection.Builder builderForValue) {
                copyOnWrite();
                ((DetectionList) this.instance).addDetection((Detection) builderForValue.build());
                return this;
            }

            public Builder addDetection(Detection value) {
                copyOnWrite();
                ((DetectionList) this.instance).addDetection(value);
                return this;
            }

            public Builder clearDetection() {
                copyOnWrite();
                ((DetectionList) this.instance).clearDetection();
                return this;
            }

            public Builder removeDetection(int index) {
                copyOnWrite();
                ((DetectionList) this.instance).removeDetection(index);
                return this;
            }

            /**
             * Replaces the entry at an existing index with a snapshot built from builderForValue.
             */
            public Builder setDetection(int index, Detection.Builder builderForValue) {
                copyOnWrite();
                ((DetectionList) this.instance).setDetection(index, (Detection) builderForValue.build());
                return this;
            }

            public Builder setDetection(int index, Detection value) {
                copyOnWrite();
                ((DetectionList) this.instance).setDetection(index, value);
                return this;
            }

            @Override
            public Detection getDetection(int index) {
                return ((DetectionList) this.instance).getDetection(index);
            }

            /**
             * Private; it starts from the empty DetectionList default instance.
             */
            private Builder() {
                super(DetectionList.DEFAULT_INSTANCE);
            }
        }
    }
}
