/*
 * Defines three protocol-buffer lite message types. Label carries four optional scalar fields
 * whose presence is tracked in one bit mask, Classification holds a repeated list of Label, and
 * ClassificationList holds a repeated list of Classification. Each message is changed through its
 * own Builder, whose mutators call af() and then forward to the message's private mutators on the
 * instance held in b, while the Builder's getters read b directly. Static parseFrom and
 * parseDelimitedFrom overloads pass DEFAULT_INSTANCE and the input to GeneratedMessageLite
 * helpers. Each message's Ye hook answers the library's requests for new instances, builders,
 * field layout and a lazily created shared parser.
 */
package com.google.mediapipe.formats.proto;

import com.google.protobuf.AbstractMessageLite;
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
 * Has no instance state; serves only as the enclosing scope for the interfaces and message classes
 * below.
 */
public final class ClassificationProto {
    /**
     * The body is empty, so the registry passed in is left exactly as it was.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Private and empty, so this outer class can never be instantiated.
     */
    private ClassificationProto() {
    }

    /**
     * Read-only view implemented by both ClassificationList and its Builder, so code that only
     * reads can accept either one.
     */
    public interface ClassificationListOrBuilder extends MessageLiteOrBuilder {
        /**
         * Returns one element by position, while getClassificationListList returns the whole list.
         */
        Classification getClassificationList(int i);

        int getClassificationCount();

        List<Classification> getClassificationListList();
    }

    /**
     * Read-only view implemented by Classification and its Builder; although the message is named
     * Classification, its elements are Label messages.
     */
    public interface ClassificationOrBuilder extends MessageLiteOrBuilder {
        Label getLabel(int i);

        int getLabelCount();

        List<Label> getLabelList();
    }

    /**
     * Read-only view of Label's four fields. Each hasX reports presence separately from getX,
     * because an unset field still returns a value from its getter.
     */
    public interface LabelOrBuilder extends MessageLiteOrBuilder {
        String getDisplayName();

        ByteString getDisplayNameBytes();

        int getIndex();

        String getLabel();

        ByteString getLabelBytes();

        float getScore();

        boolean hasDisplayName();

        boolean hasIndex();

        boolean hasLabel();

        boolean hasScore();
    }

    /**
     * Message with four optional fields. index, score, label and displayName use field numbers 1,
     * 2, 3 and 4 and presence bits 1, 2, 4 and 8 of bitField0_.
     */
    public static final class Label extends GeneratedMessageLite<Label, Label.Builder> implements LabelOrBuilder {
        public static final int DISPLAY_NAME_FIELD_NUMBER = 4;
        /**
         * Static initialisers run in textual order, so this instance is built before the static
         * block below passes it on; it must stay above that block.
         */
        private static final Label DEFAULT_INSTANCE = new Label();
        public static final int INDEX_FIELD_NUMBER = 1;
        public static final int LABEL_FIELD_NUMBER = 3;
        /**
         * Volatile, so a parser published by the double-checked lock in Ye is fully visible to
         * threads that read it without taking the lock.
         */
        private static volatile Parser<Label> PARSER = null;
        public static final int SCORE_FIELD_NUMBER = 2;
        /**
         * Presence mask. Setters OR a bit in and clearers AND it out, so a mask of 5 means index
         * and label are set while score and displayName are not.
         */
        private int bitField0_;
        private String displayName_ = "";
        private int index_;
        private String label_ = "";
        private float score_;

        static {
            // Passes the class and its already-built default instance to GeneratedMessageLite.Wf
            // once, when the class is initialised.
            GeneratedMessageLite.Wf(Label.class, DEFAULT_INSTANCE);
        }

        /**
         * Private, so instances are created only inside Label, as for DEFAULT_INSTANCE and the
         * NEW_MUTABLE_INSTANCE case in Ye.
         */
        private Label() {
        }

        @Override
        public boolean hasIndex() {
            // This is the only way to tell an index explicitly set to 0 from an unset one, since
            // getIndex returns 0 in both cases.
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public int getIndex() {
            return this.index_;
        }

        private void setIndex(int value) {
            // The bit is set even when value is 0, so hasIndex becomes true after setIndex(0).
            this.bitField0_ |= 1;
            this.index_ = value;
        }

        private void clearIndex() {
            // -2 is ~1, so only bit 1 is cleared. For example, a mask of 15 becomes 14, and
            // hasScore, hasLabel and hasDisplayName stay true.
            this.bitField0_ &= -2;
            this.index_ = 0;
        }

        @Override
        public boolean hasScore() {
            // Bit 2 is the score presence bit. It stays clear until setScore runs, even if score_
            // happens to hold 0.0f.
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public float getScore() {
            return this.score_;
        }

        private void setScore(float value) {
            // Any float is stored as given, including negative values and NaN, because there is no
            // range check.
            this.bitField0_ |= 2;
            this.score_ = value;
        }

        private void clearScore() {
            // -3 is ~2. A mask of 15 (binary 1111) becomes 13 (binary 1101), so only hasScore
            // turns false.
            this.bitField0_ &= -3;
            this.score_ = 0.0f;
        }

        @Override
        public boolean hasLabel() {
            // Bit 4 marks label as set. setLabel and setLabelBytes set it, and clearLabel clears
            // it.
            return (this.bitField0_ & 4) != 0;
        }

        @Override
        public String getLabel() {
            return this.label_;
        }

        @Override
        public ByteString getLabelBytes() {
            // Encodes label_ with ByteString.copyFromUtf8 on every call; the result is not cached,
            // so each call repeats the encoding.
            return ByteString.copyFromUtf8(this.label_);
        }

        private void setLabel(String value) {
            // Dereferencing value makes a null argument throw NullPointerException before either
            // the presence bit or label_ changes.
            value.getClass();
            this.bitField0_ |= 4;
            this.label_ = value;
        }

        private void setLabelBytes(ByteString value) {
            // There is no explicit null check here. A null value throws at toStringUtf8, which
            // runs before both assignments, so the message is left unchanged.
            this.label_ = value.toStringUtf8();
            this.bitField0_ |= 4;
        }

        private void clearLabel() {
            // -5 is ~4, so only the label bit is cleared. A mask of 6 (score and label set)
            // becomes 2.
            this.bitField0_ &= -5;
            // Takes the reset value from the default instance rather than a literal, so a cleared
            // label reads the same as one that was never set.
            this.label_ = getDefaultInstance().getLabel();
        }

        @Override
        public boolean hasDisplayName() {
            // Bit 8 marks displayName as set, independently of the label bit, so either string may
            // be present without the other.
            return (this.bitField0_ & 8) != 0;
        }

        @Override
        public String getDisplayName() {
            return this.displayName_;
        }

        @Override
        public ByteString getDisplayNameBytes() {
            // Like getLabelBytes, this builds a new UTF-8 ByteString from displayName_ on each
            // call.
            return ByteString.copyFromUtf8(this.displayName_);
        }

        private void setDisplayName(String value) {
            // A null argument throws here, before bit 8 or displayName_ changes.
            value.getClass();
            this.bitField0_ |= 8;
            this.displayName_ = value;
        }

        private void setDisplayNameBytes(ByteString value) {
            // The decoded string is assigned first and the bit second. A null ByteString therefore
            // fails before either assignment.
            this.displayName_ = value.toStringUtf8();
            this.bitField0_ |= 8;
        }

        private void clearDisplayName() {
            // -9 is ~8. A mask of 12 (label and displayName set) becomes 4, leaving hasLabel true.
            this.bitField0_ &= -9;
            // Resets from the default instance, matching clearLabel, so a cleared display name
            // equals the unset value.
            this.displayName_ = getDefaultInstance().getDisplayName();
        }

        /**
         * Every parseFrom overload passes DEFAULT_INSTANCE together with the input to a
         * GeneratedMessageLite static helper. The in-memory variants report bad input as
         * InvalidProtocolBufferException.
         */
        public static Label parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Mf(DEFAULT_INSTANCE, data);
        }

        public static Label parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Nf(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Label parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Gf(DEFAULT_INSTANCE, data);
        }

        public static Label parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Hf(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Label parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Of(DEFAULT_INSTANCE, data);
        }

        public static Label parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Pf(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Stream variants declare IOException. This covers both read failures and
         * InvalidProtocolBufferException, which is a subclass of IOException.
         */
        public static Label parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.Ef(DEFAULT_INSTANCE, input);
        }

        public static Label parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.Ff(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Label parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.If(DEFAULT_INSTANCE, input);
        }

        public static Label parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.Jf(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The delimited variants go through their own helpers, Kf and Lf, rather than the Ef and
         * Ff helpers used by parseFrom(InputStream).
         */
        public static Label parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.Kf(DEFAULT_INSTANCE, input);
        }

        public static Label parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.Lf(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Casts the result of DEFAULT_INSTANCE.Ue() to this class's Builder, the only builder type
         * the NEW_BUILDER case in Ye produces.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.Ue();
        }

        public static Builder newBuilder(Label prototype) {
            // Passes prototype to DEFAULT_INSTANCE.Ve and applies the same cast as the no-argument
            // form.
            return (Builder) DEFAULT_INSTANCE.Ve(prototype);
        }

        public static Label getDefaultInstance() {
            // Returns the same object on every call; clearLabel and clearDisplayName read their
            // reset values from it.
            return DEFAULT_INSTANCE;
        }

        public static Parser<Label> parser() {
            return DEFAULT_INSTANCE.Qd();
        }

        /**
         * Each mutator calls af() and then forwards to the matching private Label method on b.
         * Those private methods are reachable because Builder is nested inside Label. Getters skip
         * af() and read b directly.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Label, Builder> implements LabelOrBuilder {
            private Builder() {
                // Private, so the only place that creates a builder is the NEW_BUILDER case of
                // Label's Ye hook.
                super(Label.DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasLabel() {
                return this.b.hasLabel();
            }

            @Override
            public String getLabel() {
                return this.b.getLabel();
            }

            @Override
            public ByteString getLabelBytes() {
                return this.b.getLabelBytes();
            }

            public Builder setLabel(String value) {
                // af() runs before the write, here and in every other mutator of this Builder. A
                // null value therefore throws only after af() has already run.
                af();
                ((Label) this.b).setLabel(value);
                return this;
            }

            public Builder setLabelBytes(ByteString value) {
                // Shares Label.setLabelBytes' behaviour: a null ByteString fails before the label
                // or its presence bit changes.
                af();
                ((Label) this.b).setLabelBytes(value);
                return this;
            }

            public Builder clearLabel() {
                // Clears only the label and bit 4; the other three fields and their presence bits
                // stay as they are.
                af();
                ((Label) this.b).clearLabel();
                return this;
            }

            @Override
            public boolean hasIndex() {
                return this.b.hasIndex();
            }

            @Override
            public int getIndex() {
                return this.b.getIndex();
            }

            public Builder setIndex(int value) {
                // setIndex(0) still marks index as present, so hasIndex returns true afterwards.
                af();
                ((Label) this.b).setIndex(value);
                return this;
            }

            public Builder clearIndex() {
                // After this, getIndex returns 0 and hasIndex returns false.
                af();
                ((Label) this.b).clearIndex();
                return this;
            }

            @Override
            public boolean hasScore() {
                return this.b.hasScore();
            }

            @Override
            public float getScore() {
                return this.b.getScore();
            }

            public Builder setScore(float value) {
                // No validation is done; the float reaches Label.setScore unchanged.
                af();
                ((Label) this.b).setScore(value);
                return this;
            }

            public Builder clearScore() {
                // Resets the score to 0.0f and clears bit 2, so hasScore alone turns false.
                af();
                ((Label) this.b).clearScore();
                return this;
            }

            @Override
            public boolean hasDisplayName() {
                return this.b.hasDisplayName();
            }

            @Override
            public String getDisplayName() {
                return this.b.getDisplayName();
            }

            @Override
            public ByteString getDisplayNameBytes() {
                return this.b.getDisplayNameBytes();
            }

            public Builder setDisplayName(String value) {
                // A null value is rejected by Label.setDisplayName's null check, after af() has
                // already been called.
                af();
                ((Label) this.b).setDisplayName(value);
                return this;
            }

            public Builder setDisplayNameBytes(ByteString value) {
                af();
                ((Label) this.b).setDisplayNameBytes(value);
                return this;
            }

            public Builder clearDisplayName() {
                // Leaves the label field alone, even though both strings reset from the default
                // instance.
                af();
                ((Label) this.b).clearDisplayName();
                return this;
            }
        }

        // Runtime hook used by the protobuf library for instance creation, schema and parser lookup.
        @Override
        protected final Object Ye(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    // A fresh message with bitField0_ at 0, so every hasX method returns false.
                    return new Label();
                case NEW_BUILDER:
                    // The only caller of Builder's private constructor.
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    // The strings name Java fields: bitField0_ first, then the fields in
                    // field-number order index, score, label, displayName. They must match the
                    // field declarations exactly, so renaming a field means editing this array as
                    // well.
                    return GeneratedMessageLite.Af(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "index_", "score_", "label_", "displayName_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Copies the volatile field into a local once, so when the parser already
                    // exists this path costs a single volatile read.
                    Parser<Label> parser = PARSER;
                    if (parser == null) {
                        // Locks only while no parser exists, then checks again, so two threads
                        // racing here still publish a single parser.
                        synchronized (Label.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    // Answers the constant 1 whatever the field state is.
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    // The matching set request is ignored, so nothing is stored.
                    return null;
                default:
                    // Any other request kind is rejected.
                    throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * Message holding one repeated field, number 1, with Label elements in classification_. The
     * getters call the elements labels, while the field and its constant use the word
     * classification.
     */
    public static final class Classification extends GeneratedMessageLite<Classification, Classification.Builder> implements ClassificationOrBuilder {
        public static final int CLASSIFICATION_FIELD_NUMBER = 1;
        private static final Classification DEFAULT_INSTANCE = new Classification();
        private static volatile Parser<Classification> PARSER;
        /**
         * Every list mutator except clearLabel passes through ensureLabelIsMutable before writing
         * to this field.
         */
        private Internal.ProtobufList<Label> classification_ = GeneratedMessageLite.ef();

        static {
            // DEFAULT_INSTANCE is assigned on the line above, so this call receives a built
            // instance.
            GeneratedMessageLite.Wf(Classification.class, DEFAULT_INSTANCE);
        }

        private Classification() {
        }

        @Override
        public List<Label> getLabelList() {
            // Returns the field itself, not a copy; the Builder wraps it in an unmodifiable view
            // instead.
            return this.classification_;
        }

        public List<? extends LabelOrBuilder> getLabelOrBuilderList() {
            // Same list object as getLabelList, typed with a wildcard so callers get read-only
            // element access without any copying.
            return this.classification_;
        }

        @Override
        public int getLabelCount() {
            return this.classification_.size();
        }

        @Override
        public Label getLabel(int index) {
            // An index outside 0 to count-1 throws IndexOutOfBoundsException, as the List contract
            // requires.
            return this.classification_.get(index);
        }

        public LabelOrBuilder getLabelOrBuilder(int index) {
            return this.classification_.get(index);
        }

        private void setLabel(int index, Label value) {
            // The null check comes before ensureLabelIsMutable, so a null value leaves the list
            // untouched, copy included.
            value.getClass();
            ensureLabelIsMutable();
            // Replaces an existing slot. The index must lie within 0 to size-1; set never grows
            // the list.
            this.classification_.set(index, value);
        }

        private void addLabel(Label value) {
            value.getClass();
            ensureLabelIsMutable();
            // Appends at the end, so labels keep the order in which they were added.
            this.classification_.add(value);
        }

        private void addLabel(int index, Label value) {
            value.getClass();
            ensureLabelIsMutable();
            // The index may equal the size, which appends. With two labels, index 2 appends and
            // index 3 throws.
            this.classification_.add(index, value);
        }

        private void addAllLabel(Iterable<? extends Label> values) {
            ensureLabelIsMutable();
            // Makes the list writable first, then hands values and the list to
            // AbstractMessageLite.Ee.
            AbstractMessageLite.Ee(values, this.classification_);
        }

        private void clearLabel() {
            // Resets to the same value the field starts with, replacing the list object instead of
            // editing it. Unlike the other mutators, it therefore skips ensureLabelIsMutable.
            this.classification_ = GeneratedMessageLite.ef();
        }

        private void removeLabel(int index) {
            ensureLabelIsMutable();
            // Later elements shift down: removing index 0 from [a, b, c] leaves [b, c].
            this.classification_.remove(index);
        }

        // Swaps in a mutable copy when the current list is frozen.
        private void ensureLabelIsMutable() {
            Internal.ProtobufList<Label> tmp = this.classification_;
            if (!tmp.O()) {
                // The copy from yf is stored in the field and the list object tmp itself is not
                // edited, so later writes go to the copy.
                this.classification_ = GeneratedMessageLite.yf(tmp);
            }
        }

        /**
         * Parsing goes through the same GeneratedMessageLite helpers as Label, each given
         * Classification's DEFAULT_INSTANCE.
         */
        public static Classification parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Mf(DEFAULT_INSTANCE, data);
        }

        public static Classification parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Nf(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Classification parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Gf(DEFAULT_INSTANCE, data);
        }

        public static Classification parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Hf(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Classification parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Of(DEFAULT_INSTANCE, data);
        }

        public static Classification parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Pf(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Declares IOException, which covers stream read failures as well as malformed data.
         */
        public static Classification parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.Ef(DEFAULT_INSTANCE, input);
        }

        public static Classification parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.Ff(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Classification parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.If(DEFAULT_INSTANCE, input);
        }

        public static Classification parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.Jf(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Uses the delimited helpers Kf and Lf, as Label does.
         */
        public static Classification parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.Kf(DEFAULT_INSTANCE, input);
        }

        public static Classification parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.Lf(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // The cast matches the Builder type returned by the NEW_BUILDER case below.
            return (Builder) DEFAULT_INSTANCE.Ue();
        }

        public static Builder newBuilder(Classification prototype) {
            return (Builder) DEFAULT_INSTANCE.Ve(prototype);
        }

        public static Classification getDefaultInstance() {
            // Shared instance, also the starting point given to each new Builder's super
            // constructor.
            return DEFAULT_INSTANCE;
        }

        public static Parser<Classification> parser() {
            return DEFAULT_INSTANCE.Qd();
        }

        /**
         * Each list mutator calls af() and then forwards to Classification's private list methods
         * on b; the index and null rules of those methods apply unchanged.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Classification, Builder> implements ClassificationOrBuilder {
            private Builder() {
                super(Classification.DEFAULT_INSTANCE);
            }

            @Override
            public List<Label> getLabelList() {
                // Collections.unmodifiableList wraps the list object present at this moment, and
                // writes through the view throw UnsupportedOperationException. If a later clear or
                // copy replaces the field, an earlier view keeps showing the old list.
                return Collections.unmodifiableList(((Classification) this.b).getLabelList());
            }

            @Override
            public int getLabelCount() {
                return this.b.getLabelCount();
            }

            @Override
            public Label getLabel(int index) {
                // Reads straight from b, with the same index range rules as
                // Classification.getLabel.
                return this.b.getLabel(index);
            }

            public Builder setLabel(int index, Label value) {
                // The value must be non-null and the index within the current size; otherwise the
                // call throws, after af() has already run.
                af();
                ((Classification) this.b).setLabel(index, value);
                return this;
            }

            public Builder setLabel(int index, Label.Builder builderForValue) {
                // Calls builderForValue.build() at the time of this call and stores the resulting
                // message, not the builder.
                af();
                ((Classification) this.b).setLabel(index, builderForValue.build());
                return this;
            }

            public Builder addLabel(Label value) {
                af();
                ((Classification) this.b).addLabel(value);
                return this;
            }

            public Builder addLabel(int index, Label value) {
                // Accepts indices from 0 up to the current count, so passing the count appends.
                af();
                ((Classification) this.b).addLabel(index, value);
                return this;
            }

            public Builder addLabel(Label.Builder builderForValue) {
                // Builds the nested builder and then appends the result, like addLabel(Label).
                af();
                ((Classification) this.b).addLabel(builderForValue.build());
                return this;
            }

            public Builder addLabel(int index, Label.Builder builderForValue) {
                // Builds first, then inserts at index, shifting any label already at or after that
                // position up by one.
                af();
                ((Classification) this.b).addLabel(index, builderForValue.build());
                return this;
            }

            public Builder addAllLabel(Iterable<? extends Label> values) {
                // Forwards the iterable to Classification.addAllLabel, which makes the list
                // writable before copying.
                af();
                ((Classification) this.b).addAllLabel(values);
                return this;
            }

            public Builder clearLabel() {
                // Installs a new list rather than emptying the old one, so views returned earlier
                // by getLabelList keep their contents.
                af();
                ((Classification) this.b).clearLabel();
                return this;
            }

            public Builder removeLabel(int index) {
                // Removing from an index at or past the count throws.
                af();
                ((Classification) this.b).removeLabel(index);
                return this;
            }
        }

        // Runtime hook used by the protobuf library for instance creation, schema and parser lookup.
        @Override
        protected final Object Ye(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    // A fresh message whose list is the initial value assigned to classification_.
                    return new Classification();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    // The layout gives the repeated field's Java name followed by its element
                    // class, Label.class; both must match the field declaration.
                    return GeneratedMessageLite.Af(DEFAULT_INSTANCE, "", new Object[]{"classification_", Label.class});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Same double-checked lazy creation as in Label, locking on
                    // Classification.class.
                    Parser<Classification> parser = PARSER;
                    if (parser == null) {
                        synchronized (Classification.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    // Answers 1 whatever the list contains.
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    // Request kinds not handled above are rejected.
                    throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * Message with one repeated field, number 1, holding Classification elements in
     * classificationList_. Element access is named getClassificationList and the count
     * getClassificationCount.
     */
    public static final class ClassificationList extends GeneratedMessageLite<ClassificationList, ClassificationList.Builder> implements ClassificationListOrBuilder {
        public static final int CLASSIFICATION_LIST_FIELD_NUMBER = 1;
        private static final ClassificationList DEFAULT_INSTANCE = new ClassificationList();
        private static volatile Parser<ClassificationList> PARSER;
        /**
         * Written only through ensureClassificationIsMutable, except for clearClassification,
         * which replaces the list outright.
         */
        private Internal.ProtobufList<Classification> classificationList_ = GeneratedMessageLite.ef();

        static {
            // Runs after DEFAULT_INSTANCE above has been built, since static initialisers run in
            // textual order.
            GeneratedMessageLite.Wf(ClassificationList.class, DEFAULT_INSTANCE);
        }

        private ClassificationList() {
        }

        @Override
        public List<Classification> getClassificationListList() {
            // Hands out the stored list itself; only the Builder wraps it as unmodifiable.
            return this.classificationList_;
        }

        public List<? extends ClassificationOrBuilder> getClassificationListOrBuilderList() {
            // Same object as getClassificationListList, viewed through ClassificationOrBuilder.
            return this.classificationList_;
        }

        @Override
        public int getClassificationCount() {
            // Size of the stored list; it grows with each add and shrinks with each remove.
            return this.classificationList_.size();
        }

        @Override
        public Classification getClassificationList(int index) {
            // Valid indices are 0 to getClassificationCount()-1; others throw
            // IndexOutOfBoundsException.
            return this.classificationList_.get(index);
        }

        public ClassificationOrBuilder getClassificationListOrBuilder(int index) {
            return this.classificationList_.get(index);
        }

        private void setClassification(int index, Classification value) {
            // A null value throws here, before the list is made writable or changed.
            value.getClass();
            ensureClassificationIsMutable();
            // Overwrites the element at index. The size stays the same, so index must already
            // exist.
            this.classificationList_.set(index, value);
        }

        private void addClassification(Classification value) {
            value.getClass();
            ensureClassificationIsMutable();
            // Appends, so the Classification messages keep their insertion order.
            this.classificationList_.add(value);
        }

        private void addClassification(int index, Classification value) {
            value.getClass();
            ensureClassificationIsMutable();
            // Inserts and shifts later elements up: adding x at index 1 to [a, b] gives [a, x, b],
            // while index 3 throws.
            this.classificationList_.add(index, value);
        }

        private void addAllClassification(Iterable<? extends Classification> values) {
            ensureClassificationIsMutable();
            // Ensures the list is writable, then passes values and the list to
            // AbstractMessageLite.Ee.
            AbstractMessageLite.Ee(values, this.classificationList_);
        }

        private void clearClassification() {
            // Replaces the list object rather than clearing it, so ensureClassificationIsMutable
            // is not needed first.
            this.classificationList_ = GeneratedMessageLite.ef();
        }

        private void removeClassification(int index) {
            ensureClassificationIsMutable();
            // Removing index 1 from [a, b, c] leaves [a, c].
            this.classificationList_.remove(index);
        }

        // Swaps in a mutable copy when the current list is frozen.
        private void ensureClassificationIsMutable() {
            Internal.ProtobufList<Classification> tmp = this.classificationList_;
            if (!tmp.O()) {
                // Stores the copy returned by yf; the old list tmp is left unedited.
                this.classificationList_ = GeneratedMessageLite.yf(tmp);
            }
        }

        /**
         * Parsing mirrors the other two messages, passing ClassificationList's DEFAULT_INSTANCE to
         * the same helpers.
         */
        public static ClassificationList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Mf(DEFAULT_INSTANCE, data);
        }

        public static ClassificationList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Nf(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ClassificationList parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Gf(DEFAULT_INSTANCE, data);
        }

        public static ClassificationList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Hf(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ClassificationList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Of(DEFAULT_INSTANCE, data);
        }

        public static ClassificationList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.Pf(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Declares IOException, which covers I/O failures as well as
         * InvalidProtocolBufferException.
         */
        public static ClassificationList parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.Ef(DEFAULT_INSTANCE, input);
        }

        public static ClassificationList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.Ff(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ClassificationList parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.If(DEFAULT_INSTANCE, input);
        }

        public static ClassificationList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.Jf(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Delimited parsing goes through Kf and Lf, as in the other messages.
         */
        public static ClassificationList parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.Kf(DEFAULT_INSTANCE, input);
        }

        public static ClassificationList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.Lf(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Cast to ClassificationList.Builder, the type returned by the NEW_BUILDER case below.
            return (Builder) DEFAULT_INSTANCE.Ue();
        }

        public static Builder newBuilder(ClassificationList prototype) {
            return (Builder) DEFAULT_INSTANCE.Ve(prototype);
        }

        public static ClassificationList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ClassificationList> parser() {
            return DEFAULT_INSTANCE.Qd();
        }

        /**
         * Each mutator calls af() and then forwards to ClassificationList's private methods on b;
         * getters read b without calling af().
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ClassificationList, Builder> implements ClassificationListOrBuilder {
            private Builder() {
                super(ClassificationList.DEFAULT_INSTANCE);
            }

            @Override
            public List<Classification> getClassificationListList() {
                // Read-only view over the list object held right now; it does not follow a later
                // replacement of the field by clearClassification or by a copy.
                return Collections.unmodifiableList(((ClassificationList) this.b).getClassificationListList());
            }

            @Override
            public int getClassificationCount() {
                return this.b.getClassificationCount();
            }

            @Override
            public Classification getClassificationList(int index) {
                // Reads b directly, so an out-of-range index throws just as it does on the
                // message.
                return this.b.getClassificationList(index);
            }

            public Builder setClassification(int index, Classification value) {
                // The index must already exist and value must be non-null, or the call throws
                // after af() has run.
                af();
                ((ClassificationList) this.b).setClassification(index, value);
                return this;
            }

            public Builder setClassification(int index, Classification.Builder builderForValue) {
                // Builds the nested Classification builder at call time and stores the message it
                // returns.
                af();
                ((ClassificationList) this.b).setClassification(index, builderForValue.build());
                return this;
            }

            public Builder addClassification(Classification value) {
                af();
                ((ClassificationList) this.b).addClassification(value);
                return this;
            }

            public Builder addClassification(int index, Classification value) {
                // Index 0 up to the count is accepted, and the count itself appends.
                af();
                ((ClassificationList) this.b).addClassification(index, value);
                return this;
            }

            public Builder addClassification(Classification.Builder builderForValue) {
                // Builds first, then appends the result.
                af();
                ((ClassificationList) this.b).addClassification(builderForValue.build());
                return this;
            }

            public Builder addClassification(int index, Classification.Builder builderForValue) {
                // Builds, then inserts, shifting later entries up by one.
                af();
                ((ClassificationList) this.b).addClassification(index, builderForValue.build());
                return this;
            }

            public Builder addAllClassification(Iterable<? extends Classification> values) {
                // Forwards to addAllClassification, which makes the list writable before Ee copies
                // in the values.
                af();
                ((ClassificationList) this.b).addAllClassification(values);
                return this;
            }

            public Builder clearClassification() {
                // Swaps in a new list, leaving any view returned earlier unchanged.
                af();
                ((ClassificationList) this.b).clearClassification();
                return this;
            }

            public Builder removeClassification(int index) {
                // The index must be below getClassificationCount(); otherwise the removal throws.
                af();
                ((ClassificationList) this.b).removeClassification(index);
                return this;
            }
        }

        // Runtime hook used by the protobuf library for instance creation, schema and parser lookup.
        @Override
        protected final Object Ye(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    // A new message with its list at the field's initial value.
                    return new ClassificationList();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    // Names classificationList_ and its element class Classification.class; these
                    // must match the field's declared name and element type.
                    return GeneratedMessageLite.Af(DEFAULT_INSTANCE, "", new Object[]{"classificationList_", Classification.class});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<ClassificationList> parser = PARSER;
                    if (parser == null) {
                        // Locks on ClassificationList.class only when no parser has been published
                        // yet, then re-checks before creating one.
                        synchronized (ClassificationList.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    // Answers the constant 1 whatever the message holds.
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    // Any request kind other than those above is rejected.
                    throw new UnsupportedOperationException();
            }
        }
    }
}
