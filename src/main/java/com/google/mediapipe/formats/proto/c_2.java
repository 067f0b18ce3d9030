/*
 * Defines two parallel three-level message hierarchies in generated Protocol Buffers code. In the
 * first, j_2 holds an ordered list of i_2, each i_2 holds a list of h_2, and each h_2 carries five
 * float values with one presence bit apiece; d_2, c_3 and b_2 repeat that shape with their own
 * types. Each message keeps its data in private fields that only private mutators change, and its
 * nested a_2 builder reaches those mutators by calling af() and then casting its b field. Reads go
 * through the interfaces k_2, l_2, m_2, e_2, f_2 and g_2, which a message and its builder both
 * implement. Every class also has a static DEFAULT_INSTANCE, static parse entry points that start
 * from it, and a Ye dispatcher keyed by k1_2.i_2.
 */
package com.google.mediapipe.formats.proto;

import com.google.protobuf.j3;
import com.google.protobuf.k1_2;
import com.google.protobuf.s1;
import com.google.protobuf.s2;
import com.google.protobuf.u0_2;
import com.google.protobuf.u_2;
import com.google.protobuf.x1;
import com.google.protobuf.z_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/**
 * The private constructor means c_2 itself is never instantiated; all its content is static nested
 * types and one static method.
 */
public final class c_2 {
  private c_2() {}

  public static void a(u0_2 registry) {}

  /**
   * Outer message of the first hierarchy: its only data is the ordered list of i_2 values in
   * landmarkList_, and it implements k_2 so readers can treat it and its builder alike.
   */
  public static final class j_2 extends k1_2<c_2.j_2, c_2.j_2.a_2> implements k_2 {
    /**
     * Private, and called only from Ye's NEW_MUTABLE_INSTANCE case and the static block; the list
     * starts as the result of ef() instead of null, so V0, M0 and f2 need no null checks.
     */
    private j_2() {
      landmarkList_ = ef();
    }

    public static final int j = 1;
    /**
     * Can be replaced wholesale by ensureLandmarkListIsMutable and by clearLandmarkList, so a list
     * reference taken earlier may stop tracking this message after either of those runs.
     */
    private s1.k_2<c_2.i_2> landmarkList_;

    @Override
    public List<c_2.i_2> V0() {
      return landmarkList_;
    }

    /**
     * Same list object as V0, typed by the l_2 interface so callers can read elements without
     * naming i_2.
     */
    public List<? extends l_2> ng() {
      return landmarkList_;
    }

    @Override
    public int M0() {
      // When this is 0, no index is valid for f2 or mg.
      return landmarkList_.size();
    }

    @Override
    public c_2.i_2 f2(int index) {
      // Index must run from 0 to M0() - 1; with three elements f2(2) is the last one and f2(3) is
      // outside the List contract.
      return landmarkList_.get(index);
    }

    public l_2 mg(int index) {
      // Same element as f2(index), typed as l_2.
      return landmarkList_.get(index);
    }

    // Replaces the list with a modifiable copy before the first change.
    private void ensureLandmarkListIsMutable() {
      // Reading the field into a local keeps the check and the replacement on the same list
      // object.
      s1.k_2<c_2.i_2> tmp = landmarkList_;
      // When O() returns true the list is changed in place and this method does nothing; only a
      // false result swaps the field for the list yf builds from tmp.
      if (!tmp.O()) {
        landmarkList_ = k1_2.yf(tmp);
      }
    }

    private void setLandmarkList(int index, c_2.i_2 value) {
      // getClass() throws NullPointerException for a null value, and it runs before the mutability
      // step, so a null argument leaves both the field and the list untouched.
      value.getClass();
      // Has to come before set, because set changes the list in place.
      ensureLandmarkListIsMutable();
      // Replaces one element; the size stays the same and index must be 0 to size - 1.
      landmarkList_.set(index, value);
    }

    private void addLandmarkList(c_2.i_2 value) {
      value.getClass();
      ensureLandmarkListIsMutable();
      // Appends at the end, so on a three-element list the new value gets index 3.
      landmarkList_.add(value);
    }

    private void addLandmarkList(int index, c_2.i_2 value) {
      value.getClass();
      ensureLandmarkListIsMutable();
      // Inserts before the element now at index and shifts later ones up; index may equal the
      // size, so add(3, v) on three elements appends.
      landmarkList_.add(index, value);
    }

    private void addAllLandmarkList(Iterable<? extends c_2.i_2> values) {
      // No getClass check runs here, and the mutability step happens even when values is empty.
      ensureLandmarkListIsMutable();
      // The values and the now mutable list are both handed to com.google.protobuf.a_2.Ee.
      com.google.protobuf.a_2.Ee(values, landmarkList_);
    }

    private void clearLandmarkList() {
      // Replaces the field instead of emptying the current list, so no mutability step is needed
      // and a list obtained earlier from V0 keeps its old elements.
      landmarkList_ = ef();
    }

    private void removeLandmarkList(int index) {
      ensureLandmarkListIsMutable();
      // Later elements shift down by one; removing index 0 from [a, b, c] leaves [b, c].
      landmarkList_.remove(index);
    }

    /**
     * The twelve static parse methods from here on all pass DEFAULT_INSTANCE as the first argument
     * to a k1_2 helper; the forms that take a u0_2 pass it along unchanged.
     */
    public static c_2.j_2 yg(ByteBuffer data) throws x1 {
      return k1_2.Mf(DEFAULT_INSTANCE, data);
    }

    public static c_2.j_2 zg(ByteBuffer data, u0_2 extensionRegistry) throws x1 {
      return k1_2.Nf(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static c_2.j_2 sg(u_2 data) throws x1 {
      return k1_2.Gf(DEFAULT_INSTANCE, data);
    }

    public static c_2.j_2 tg(u_2 data, u0_2 extensionRegistry) throws x1 {
      return k1_2.Hf(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * The byte[] and ByteBuffer forms declare only x1, while the InputStream and z_2 forms declare
     * IOException.
     */
    public static c_2.j_2 Ag(byte[] data) throws x1 {
      return k1_2.Of(DEFAULT_INSTANCE, data);
    }

    public static c_2.j_2 Bg(byte[] data, u0_2 extensionRegistry) throws x1 {
      return k1_2.Pf(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * qg and wg both take an InputStream but reach different helpers, Ef and Kf, so they are not
     * two names for one call.
     */
    public static c_2.j_2 qg(InputStream input) throws IOException {
      return k1_2.Ef(DEFAULT_INSTANCE, input);
    }

    public static c_2.j_2 rg(InputStream input, u0_2 extensionRegistry) throws IOException {
      return k1_2.Ff(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static c_2.j_2 wg(InputStream input) throws IOException {
      return k1_2.Kf(DEFAULT_INSTANCE, input);
    }

    public static c_2.j_2 xg(InputStream input, u0_2 extensionRegistry) throws IOException {
      return k1_2.Lf(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static c_2.j_2 ug(z_2 input) throws IOException {
      return k1_2.If(DEFAULT_INSTANCE, input);
    }

    public static c_2.j_2 vg(z_2 input, u0_2 extensionRegistry) throws IOException {
      return k1_2.Jf(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The cast assumes DEFAULT_INSTANCE.Ue() yields a builder of this class.
     */
    public static c_2.j_2.a_2 og() {
      return (c_2.j_2.a_2) DEFAULT_INSTANCE.Ue();
    }

    /**
     * Builder obtained through Ve with the given prototype as its argument.
     */
    public static c_2.j_2.a_2 pg(c_2.j_2 prototype) {
      return (c_2.j_2.a_2) DEFAULT_INSTANCE.Ve(prototype);
    }

    /**
     * Parser obtained through Qd on the shared default instance.
     */
    public static j3<c_2.j_2> Cg() {
      return DEFAULT_INSTANCE.Qd();
    }

    /**
     * Builder over the j_2 held in b; it offers the k_2 reads plus one chainable method for each
     * private list operation of j_2.
     */
    public static final class a_2 extends k1_2.b_2<c_2.j_2, c_2.j_2.a_2> implements k_2 {
      /**
       * Private and created only by Ye's NEW_BUILDER case; the default instance goes to the
       * superclass constructor.
       */
      private a_2() {
        super(c_2.j_2.DEFAULT_INSTANCE);
      }

      @Override
      public List<c_2.i_2> V0() {
        // Wrapped with Collections.unmodifiableList, so the builder's list cannot be changed
        // through this result; changes must go through the methods below.
        return Collections.unmodifiableList(((c_2.j_2) b).V0());
      }

      @Override
      public int M0() {
        return b.M0();
      }

      @Override
      public c_2.i_2 f2(int index) {
        return b.f2(index);
      }

      public c_2.j_2.a_2 sf(int index, c_2.i_2 value) {
        // Each mutator calls af() before it casts b and changes it, then returns this so calls
        // chain, as in of(x).of(y).
        af();
        ((c_2.j_2) b).setLandmarkList(index, value);
        return this;
      }

      public c_2.j_2.a_2 rf(int index, c_2.i_2.a_2 builderForValue) {
        // build() runs on the given builder at this moment and its result is what gets stored.
        af();
        ((c_2.j_2) b).setLandmarkList(index, builderForValue.build());
        return this;
      }

      public c_2.j_2.a_2 of(c_2.i_2 value) {
        // Appends, so the value's index equals the size before the call.
        af();
        ((c_2.j_2) b).addLandmarkList(value);
        return this;
      }

      public c_2.j_2.a_2 mf(int index, c_2.i_2 value) {
        // Inserts at index, shifting later elements up; index may equal the current size.
        af();
        ((c_2.j_2) b).addLandmarkList(index, value);
        return this;
      }

      public c_2.j_2.a_2 nf(c_2.i_2.a_2 builderForValue) {
        af();
        ((c_2.j_2) b).addLandmarkList(builderForValue.build());
        return this;
      }

      public c_2.j_2.a_2 lf(int index, c_2.i_2.a_2 builderForValue) {
        af();
        ((c_2.j_2) b).addLandmarkList(index, builderForValue.build());
        return this;
      }

      public c_2.j_2.a_2 kf(Iterable<? extends c_2.i_2> values) {
        // Adds every element of values in one call.
        af();
        ((c_2.j_2) b).addAllLandmarkList(values);
        return this;
      }

      public c_2.j_2.a_2 pf() {
        // Swaps in a new list, so M0() then reports 0.
        af();
        ((c_2.j_2) b).clearLandmarkList();
        return this;
      }

      public c_2.j_2.a_2 qf(int index) {
        // Removes one element; index must be 0 to M0() - 1.
        af();
        ((c_2.j_2) b).removeLandmarkList(index);
        return this;
      }
    }

    @Override
    protected final Object Ye(k1_2.i_2 method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          // A new message with its own empty list, separate from DEFAULT_INSTANCE.
          return new c_2.j_2();
        case NEW_BUILDER:
          return new c_2.j_2.a_2();
        case BUILD_MESSAGE_INFO:
          {
            // The array pairs the list field's name with its element class, and Af receives it
            // together with info and the default instance.
            Object[] objects =
                new Object[] {
                  "landmarkList_", c_2.i_2.class,
                };
            String info = "";
            return Af(DEFAULT_INSTANCE, info, objects);
          }
        case GET_DEFAULT_INSTANCE:
          {
            return DEFAULT_INSTANCE;
          }
        case GET_PARSER:
          {
            // Double-checked lazy creation: the first read skips the lock once PARSER is set, and
            // the second read inside the lock stops two threads that both saw null from each
            // creating a parser.
            j3<c_2.j_2> parser = PARSER;
            if (parser == null) {
              synchronized (c_2.j_2.class) {
                parser = PARSER;
                if (parser == null) {
                  parser = new k1_2.c_2<>(DEFAULT_INSTANCE);
                  // Because PARSER is volatile, a thread that later reads it as non-null also sees
                  // the parser fully constructed.
                  PARSER = parser;
                }
              }
            }
            return parser;
          }
        case GET_MEMOIZED_IS_INITIALIZED:
          {
            // The byte 1 comes back on every call, whatever the list holds.
            return (byte) 1;
          }
        case SET_MEMOIZED_IS_INITIALIZED:
          {
            // Nothing is stored for this case; the call just returns null.
            return null;
          }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Assigned once in the static block and shared by lg(), the builder constructor and every
     * parse method.
     */
    private static final c_2.j_2 DEFAULT_INSTANCE;

    static {
      // Static initialization runs before any static method here can return DEFAULT_INSTANCE; the
      // class and the instance go to k1_2.Wf right after the assignment.
      c_2.j_2 defaultInstance = new c_2.j_2();
      DEFAULT_INSTANCE = defaultInstance;
      k1_2.Wf(c_2.j_2.class, defaultInstance);
    }

    /**
     * Returns the shared instance, the same object on every call.
     */
    public static c_2.j_2 lg() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Starts null and is set once by the GET_PARSER case; later calls reuse it.
     */
    private static volatile j3<c_2.j_2> PARSER;
  }

  /**
   * Read-side contract shared by j_2 and its builder: the list, one element by index, and the
   * element count.
   */
  public interface k_2 extends s2 {

    List<i_2> V0();

    i_2 f2(int index);

    int M0();
  }

  /**
   * Middle message of the first hierarchy and the element type of j_2's list; it holds h_2 values
   * in landmark_ and implements l_2.
   */
  public static final class i_2 extends k1_2<c_2.i_2, c_2.i_2.a_2> implements l_2 {
    private i_2() {
      // Starts from ef() like j_2, so m0(), W1() and Y0 work on a new message without null checks.
      landmark_ = ef();
    }

    public static final int j = 1;
    /**
     * Swapped for another list object by ensureLandmarkIsMutable and clearLandmark, so a reference
     * from m0() taken before either call may no longer be this message's list.
     */
    private s1.k_2<c_2.h_2> landmark_;

    @Override
    public List<c_2.h_2> m0() {
      // The field itself; no copy is made here.
      return landmark_;
    }

    /**
     * Same list as m0(), typed by m_2 for readers that use only the interface.
     */
    public List<? extends m_2> ng() {
      return landmark_;
    }

    @Override
    public int W1() {
      // Element count; 0 on a new message, in which case Y0 and mg have no valid index.
      return landmark_.size();
    }

    @Override
    public c_2.h_2 Y0(int index) {
      // Valid indexes run from 0 to W1() - 1.
      return landmark_.get(index);
    }

    public m_2 mg(int index) {
      return landmark_.get(index);
    }

    // Replaces the list with a modifiable copy before the first change.
    private void ensureLandmarkIsMutable() {
      s1.k_2<c_2.h_2> tmp = landmark_;
      // Only a false result from O() replaces the field with yf's list; a true result leaves the
      // field as it is.
      if (!tmp.O()) {
        landmark_ = k1_2.yf(tmp);
      }
    }

    private void setLandmark(int index, c_2.h_2 value) {
      // The null check comes first, so a null value throws before any copy or change happens.
      value.getClass();
      ensureLandmarkIsMutable();
      landmark_.set(index, value);
    }

    private void addLandmark(c_2.h_2 value) {
      value.getClass();
      ensureLandmarkIsMutable();
      // On an empty list the new element gets index 0.
      landmark_.add(value);
    }

    private void addLandmark(int index, c_2.h_2 value) {
      value.getClass();
      ensureLandmarkIsMutable();
      // add(0, v) puts v first and moves every existing element up by one.
      landmark_.add(index, value);
    }

    private void addAllLandmark(Iterable<? extends c_2.h_2> values) {
      // The mutability step comes before Ee even when values is empty.
      ensureLandmarkIsMutable();
      com.google.protobuf.a_2.Ee(values, landmark_);
    }

    private void clearLandmark() {
      // Does not touch the old list object, so it needs no mutability step.
      landmark_ = ef();
    }

    private void removeLandmark(int index) {
      ensureLandmarkIsMutable();
      // Removing index 1 from [a, b, c] leaves [a, c].
      landmark_.remove(index);
    }

    /**
     * Parse entry points for i_2, shaped exactly like j_2's: each passes DEFAULT_INSTANCE and the
     * input to a k1_2 helper, with an optional u0_2 passed through.
     */
    public static c_2.i_2 yg(ByteBuffer data) throws x1 {
      return k1_2.Mf(DEFAULT_INSTANCE, data);
    }

    public static c_2.i_2 zg(ByteBuffer data, u0_2 extensionRegistry) throws x1 {
      return k1_2.Nf(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static c_2.i_2 sg(u_2 data) throws x1 {
      return k1_2.Gf(DEFAULT_INSTANCE, data);
    }

    public static c_2.i_2 tg(u_2 data, u0_2 extensionRegistry) throws x1 {
      return k1_2.Hf(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Declares x1; the stream-based forms below declare IOException instead.
     */
    public static c_2.i_2 Ag(byte[] data) throws x1 {
      return k1_2.Of(DEFAULT_INSTANCE, data);
    }

    public static c_2.i_2 Bg(byte[] data, u0_2 extensionRegistry) throws x1 {
      return k1_2.Pf(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static c_2.i_2 qg(InputStream input) throws IOException {
      return k1_2.Ef(DEFAULT_INSTANCE, input);
    }

    public static c_2.i_2 rg(InputStream input, u0_2 extensionRegistry) throws IOException {
      return k1_2.Ff(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static c_2.i_2 wg(InputStream input) throws IOException {
      return k1_2.Kf(DEFAULT_INSTANCE, input);
    }

    public static c_2.i_2 xg(InputStream input, u0_2 extensionRegistry) throws IOException {
      return k1_2.Lf(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static c_2.i_2 ug(z_2 input) throws IOException {
      return k1_2.If(DEFAULT_INSTANCE, input);
    }

    public static c_2.i_2 vg(z_2 input, u0_2 extensionRegistry) throws IOException {
      return k1_2.Jf(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Cast relies on Ue() on DEFAULT_INSTANCE yielding an i_2 builder.
     */
    public static c_2.i_2.a_2 og() {
      return (c_2.i_2.a_2) DEFAULT_INSTANCE.Ue();
    }

    public static c_2.i_2.a_2 pg(c_2.i_2 prototype) {
      return (c_2.i_2.a_2) DEFAULT_INSTANCE.Ve(prototype);
    }

    public static j3<c_2.i_2> Cg() {
      return DEFAULT_INSTANCE.Qd();
    }

    /**
     * Builder over the i_2 held in b, with the l_2 reads and one chainable method per private list
     * operation.
     */
    public static final class a_2 extends k1_2.b_2<c_2.i_2, c_2.i_2.a_2> implements l_2 {
      private a_2() {
        super(c_2.i_2.DEFAULT_INSTANCE);
      }

      @Override
      public List<c_2.h_2> m0() {
        // Read-only view, so the list cannot be changed through the builder's getter.
        return Collections.unmodifiableList(((c_2.i_2) b).m0());
      }

      @Override
      public int W1() {
        return b.W1();
      }

      @Override
      public c_2.h_2 Y0(int index) {
        return b.Y0(index);
      }

      public c_2.i_2.a_2 sf(int index, c_2.h_2 value) {
        // af() runs before the cast and the change, as in every mutator of this builder.
        af();
        ((c_2.i_2) b).setLandmark(index, value);
        return this;
      }

      public c_2.i_2.a_2 rf(int index, c_2.h_2.a_2 builderForValue) {
        // Stores whatever build() returns at the time of this call.
        af();
        ((c_2.i_2) b).setLandmark(index, builderForValue.build());
        return this;
      }

      public c_2.i_2.a_2 of(c_2.h_2 value) {
        af();
        ((c_2.i_2) b).addLandmark(value);
        return this;
      }

      public c_2.i_2.a_2 mf(int index, c_2.h_2 value) {
        af();
        ((c_2.i_2) b).addLandmark(index, value);
        return this;
      }

      public c_2.i_2.a_2 nf(c_2.h_2.a_2 builderForValue) {
        af();
        ((c_2.i_2) b).addLandmark(builderForValue.build());
        return this;
      }

      public c_2.i_2.a_2 lf(int index, c_2.h_2.a_2 builderForValue) {
        af();
        ((c_2.i_2) b).addLandmark(index, builderForValue.build());
        return this;
      }

      public c_2.i_2.a_2 kf(Iterable<? extends c_2.h_2> values) {
        af();
        ((c_2.i_2) b).addAllLandmark(values);
        return this;
      }

      public c_2.i_2.a_2 pf() {
        // Clears by swapping in a new list rather than removing elements one by one.
        af();
        ((c_2.i_2) b).clearLandmark();
        return this;
      }

      public c_2.i_2.a_2 qf(int index) {
        af();
        ((c_2.i_2) b).removeLandmark(index);
        return this;
      }
    }

    @Override
    protected final Object Ye(k1_2.i_2 method, Object arg0, Object arg1) {
      // Same case layout as j_2's Ye; constants without a case end in
      // UnsupportedOperationException.
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          // New message with its own list, never the shared default instance.
          return new c_2.i_2();
        case NEW_BUILDER:
          return new c_2.i_2.a_2();
        case BUILD_MESSAGE_INFO:
          {
            // The array names landmark_ and gives h_2 as its element class.
            Object[] objects =
                new Object[] {
                  "landmark_", c_2.h_2.class,
                };
            String info = "";
            return Af(DEFAULT_INSTANCE, info, objects);
          }
        case GET_DEFAULT_INSTANCE:
          {
            return DEFAULT_INSTANCE;
          }
        case GET_PARSER:
          {
            // Lock-free read first; the synchronized re-check ensures a single parser even when
            // two threads race on first use.
            j3<c_2.i_2> parser = PARSER;
            if (parser == null) {
              synchronized (c_2.i_2.class) {
                parser = PARSER;
                if (parser == null) {
                  parser = new k1_2.c_2<>(DEFAULT_INSTANCE);
                  PARSER = parser;
                }
              }
            }
            return parser;
          }
        case GET_MEMOIZED_IS_INITIALIZED:
          {
            // Always the byte 1, regardless of content.
            return (byte) 1;
          }
        case SET_MEMOIZED_IS_INITIALIZED:
          {
            return null;
          }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Shared by lg(), the builder constructor and all parse methods of i_2.
     */
    private static final c_2.i_2 DEFAULT_INSTANCE;

    static {
      // Runs at class initialization, before any static method can return the instance, and
      // registers it through k1_2.Wf.
      c_2.i_2 defaultInstance = new c_2.i_2();
      DEFAULT_INSTANCE = defaultInstance;
      k1_2.Wf(c_2.i_2.class, defaultInstance);
    }

    public static c_2.i_2 lg() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Null until GET_PARSER first creates the parser.
     */
    private static volatile j3<c_2.i_2> PARSER;
  }

  /**
   * Read-side contract shared by i_2 and its builder: the list, an element by index, and the
   * count.
   */
  public interface l_2 extends s2 {

    List<h_2> m0();

    h_2 Y0(int index);

    int W1();
  }

  /**
   * Leaf message of the first hierarchy: five float values, each with its own bit in bitField0_,
   * so a value set to 0F can be told apart from one never set.
   */
  public static final class h_2 extends k1_2<c_2.h_2, c_2.h_2.a_2> implements m_2 {
    /**
     * Nothing to set up: the floats start at 0F and bitField0_ at 0, so every has-method returns
     * false on a new message.
     */
    private h_2() {}

    public static final int o = 1;
    public static final int p = 2;
    public static final int q = 3;
    public static final int r = 4;
    public static final int s = 5;

    // One presence bit per float field.
    private int bitField0_;
    /**
     * Bit 0x1 goes with j, 0x2 with k, 0x4 with l, 0x8 with visibility_ and 0x10 with n; the bits
     * above 0x10 are never set in this class.
     */
    private float j;
    private float k;
    private float l;
    private float visibility_;
    private float n;

    @Override
    public boolean z() {
      // True only after Hg has run and mg has not run since; with bitField0_ equal to 0x5 this
      // returns true.
      return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public float A() {
      // Returns 0F both when the value was never set and when it was set to 0F; z() tells the two
      // apart.
      return j;
    }

    private void Hg(float value) {
      // The |= leaves the other four bits as they are; 0x4 becomes 0x5.
      bitField0_ |= 0x00000001;
      j = value;
    }

    private void mg() {
      // Masking with ~0x1 drops only this bit, so 0x5 becomes 0x4, and the value returns to 0F to
      // match a fresh message.
      bitField0_ = (bitField0_ & ~0x00000001);
      j = 0F;
    }

    @Override
    public boolean q() {
      // Reads bit 0x2; with bitField0_ equal to 0x5 this is false.
      return ((bitField0_ & 0x00000002) != 0);
    }

    @Override
    public float u() {
      return k;
    }

    private void Ig(float value) {
      // Sets bit 0x2, so 0x1 becomes 0x3.
      bitField0_ |= 0x00000002;
      k = value;
    }

    private void ng() {
      // 0x3 & ~0x2 leaves 0x1, and the value goes back to 0F.
      bitField0_ = (bitField0_ & ~0x00000002);
      k = 0F;
    }

    @Override
    public boolean w1() {
      // Reads bit 0x4.
      return ((bitField0_ & 0x00000004) != 0);
    }

    @Override
    public float s1() {
      return l;
    }

    private void Jg(float value) {
      // Sets bit 0x4 and stores the value into l.
      bitField0_ |= 0x00000004;
      l = value;
    }

    private void og() {
      // Clears bit 0x4; 0x7 becomes 0x3.
      bitField0_ = (bitField0_ & ~0x00000004);
      l = 0F;
    }

    @Override
    public boolean Z1() {
      // Reads bit 0x8, the presence bit of visibility_.
      return ((bitField0_ & 0x00000008) != 0);
    }

    @Override
    public float getVisibility() {
      return visibility_;
    }

    /**
     * Sets bit 0x8; setting to 0F still marks the value present.
     */
    private void setVisibility(float value) {
      bitField0_ |= 0x00000008;
      visibility_ = value;
    }

    private void clearVisibility() {
      // Clearing drops bit 0x8 and resets visibility_ to 0F, so Z1() is false again.
      bitField0_ = (bitField0_ & ~0x00000008);
      visibility_ = 0F;
    }

    @Override
    public boolean i1() {
      // Reads bit 0x10, the highest bit this class uses.
      return ((bitField0_ & 0x00000010) != 0);
    }

    @Override
    public float m2() {
      return n;
    }

    private void Fg(float value) {
      // Sets bit 0x10; 0x0F becomes 0x1F, all five present.
      bitField0_ |= 0x00000010;
      n = value;
    }

    private void kg() {
      // 0x1F & ~0x10 leaves 0x0F, and n returns to 0F.
      bitField0_ = (bitField0_ & ~0x00000010);
      n = 0F;
    }

    /**
     * Parse entry points for h_2 follow the same pattern as the list messages, under different
     * method names: Ag, Bg, ug, vg, Cg, Dg, sg, tg, yg, zg, wg and xg.
     */
    public static c_2.h_2 Ag(ByteBuffer data) throws x1 {
      return k1_2.Mf(DEFAULT_INSTANCE, data);
    }

    public static c_2.h_2 Bg(ByteBuffer data, u0_2 extensionRegistry) throws x1 {
      return k1_2.Nf(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static c_2.h_2 ug(u_2 data) throws x1 {
      return k1_2.Gf(DEFAULT_INSTANCE, data);
    }

    public static c_2.h_2 vg(u_2 data, u0_2 extensionRegistry) throws x1 {
      return k1_2.Hf(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static c_2.h_2 Cg(byte[] data) throws x1 {
      return k1_2.Of(DEFAULT_INSTANCE, data);
    }

    public static c_2.h_2 Dg(byte[] data, u0_2 extensionRegistry) throws x1 {
      return k1_2.Pf(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static c_2.h_2 sg(InputStream input) throws IOException {
      return k1_2.Ef(DEFAULT_INSTANCE, input);
    }

    public static c_2.h_2 tg(InputStream input, u0_2 extensionRegistry) throws IOException {
      return k1_2.Ff(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static c_2.h_2 yg(InputStream input) throws IOException {
      return k1_2.Kf(DEFAULT_INSTANCE, input);
    }

    public static c_2.h_2 zg(InputStream input, u0_2 extensionRegistry) throws IOException {
      return k1_2.Lf(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static c_2.h_2 wg(z_2 input) throws IOException {
      return k1_2.If(DEFAULT_INSTANCE, input);
    }

    public static c_2.h_2 xg(z_2 input, u0_2 extensionRegistry) throws IOException {
      return k1_2.Jf(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Builder from DEFAULT_INSTANCE.Ue(), cast to this class's a_2.
     */
    public static c_2.h_2.a_2 qg() {
      return (c_2.h_2.a_2) DEFAULT_INSTANCE.Ue();
    }

    /**
     * Builder obtained through Ve with prototype as its argument.
     */
    public static c_2.h_2.a_2 rg(c_2.h_2 prototype) {
      return (c_2.h_2.a_2) DEFAULT_INSTANCE.Ve(prototype);
    }

    /**
     * Named Eg here because Cg is already taken by a byte[] parse method.
     */
    public static j3<c_2.h_2> Eg() {
      return DEFAULT_INSTANCE.Qd();
    }

    /**
     * Setter and clearer pairs: rf and mf drive the value read by A, sf and nf the one read by u,
     * tf and of the one read by s1, qf and lf visibility, and pf and kf the one read by m2.
     */
    public static final class a_2 extends k1_2.b_2<c_2.h_2, c_2.h_2.a_2> implements m_2 {
      private a_2() {
        super(c_2.h_2.DEFAULT_INSTANCE);
      }

      @Override
      public boolean z() {
        // Has- and get-methods delegate to b unchanged, so they report the same bits and values as
        // the message itself.
        return b.z();
      }

      @Override
      public float A() {
        return b.A();
      }

      public c_2.h_2.a_2 rf(float value) {
        // af() runs before the cast and the change, as in every mutator of this builder; each
        // returns this.
        af();
        ((c_2.h_2) b).Hg(value);
        return this;
      }

      public c_2.h_2.a_2 mf() {
        // Clears both the bit and the value of the field read by A.
        af();
        ((c_2.h_2) b).mg();
        return this;
      }

      @Override
      public boolean q() {
        return b.q();
      }

      @Override
      public float u() {
        return b.u();
      }

      public c_2.h_2.a_2 sf(float value) {
        af();
        ((c_2.h_2) b).Ig(value);
        return this;
      }

      public c_2.h_2.a_2 nf() {
        af();
        ((c_2.h_2) b).ng();
        return this;
      }

      @Override
      public boolean w1() {
        return b.w1();
      }

      @Override
      public float s1() {
        return b.s1();
      }

      public c_2.h_2.a_2 tf(float value) {
        af();
        ((c_2.h_2) b).Jg(value);
        return this;
      }

      public c_2.h_2.a_2 of() {
        af();
        ((c_2.h_2) b).og();
        return this;
      }

      @Override
      public boolean Z1() {
        return b.Z1();
      }

      @Override
      public float getVisibility() {
        return b.getVisibility();
      }

      public c_2.h_2.a_2 qf(float value) {
        // Sets visibility and marks it present, even for 0F.
        af();
        ((c_2.h_2) b).setVisibility(value);
        return this;
      }

      public c_2.h_2.a_2 lf() {
        // Drops the visibility bit and resets it to 0F.
        af();
        ((c_2.h_2) b).clearVisibility();
        return this;
      }

      @Override
      public boolean i1() {
        return b.i1();
      }

      @Override
      public float m2() {
        return b.m2();
      }

      public c_2.h_2.a_2 pf(float value) {
        af();
        ((c_2.h_2) b).Fg(value);
        return this;
      }

      public c_2.h_2.a_2 kf() {
        af();
        ((c_2.h_2) b).kg();
        return this;
      }
    }

    /**
     * Same case layout as the list messages' Ye; constants without a case end in
     * UnsupportedOperationException.
     */
    @Override
    protected final Object Ye(k1_2.i_2 method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          // New message with all bits clear and all floats 0F.
          return new c_2.h_2();
        case NEW_BUILDER:
          return new c_2.h_2.a_2();
        case BUILD_MESSAGE_INFO:
          {
            Object[] objects =
                new Object[] {
                  "", "", "", "", "", "",
                };
            String info = "";
            return Af(DEFAULT_INSTANCE, info, objects);
          }
        case GET_DEFAULT_INSTANCE:
          {
            return DEFAULT_INSTANCE;
          }
        case GET_PARSER:
          {
            // Lazy parser creation with the same double-checked locking as the other classes, on
            // c_2.h_2.class.
            j3<c_2.h_2> parser = PARSER;
            if (parser == null) {
              synchronized (c_2.h_2.class) {
                parser = PARSER;
                if (parser == null) {
                  parser = new k1_2.c_2<>(DEFAULT_INSTANCE);
                  PARSER = parser;
                }
              }
            }
            return parser;
          }
        case GET_MEMOIZED_IS_INITIALIZED:
          {
            // Always the byte 1, whichever bits are set.
            return (byte) 1;
          }
        case SET_MEMOIZED_IS_INITIALIZED:
          {
            return null;
          }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Shared default with no bits set, used by pg(), the builder constructor and every parse
     * method.
     */
    private static final c_2.h_2 DEFAULT_INSTANCE;

    static {
      // Initialized at class load and registered through k1_2.Wf before any static method can
      // return it.
      c_2.h_2 defaultInstance = new c_2.h_2();
      DEFAULT_INSTANCE = defaultInstance;
      k1_2.Wf(c_2.h_2.class, defaultInstance);
    }

    /**
     * Named pg here because lg is not used in this class; it returns the same instance on each
     * call.
     */
    public static c_2.h_2 pg() {
      return DEFAULT_INSTANCE;
    }

    private static volatile j3<c_2.h_2> PARSER;
  }

  /**
   * Five has/get pairs: each boolean method reports one presence bit, and each float method
   * returns the stored value, which is 0F whenever that bit is clear.
   */
  public interface m_2 extends s2 {

    boolean z();

    float A();

    boolean q();

    float u();

    boolean w1();

    float s1();

    boolean Z1();

    float getVisibility();

    boolean i1();

    float m2();
  }

  /**
   * Outer message of the second hierarchy, built like j_2 but holding c_3 elements and
   * implementing e_2; e_2 and k_2 share method names but are separate interfaces, so a d_2 cannot
   * be used where a k_2 is expected.
   */
  public static final class d_2 extends k1_2<c_2.d_2, c_2.d_2.a_2> implements c_2.e_2 {
    private d_2() {
      // Starts with the list from ef(), never null.
      landmarkList_ = ef();
    }

    public static final int j = 1;
    /**
     * Elements are c_3, not i_2, so values from the first hierarchy cannot be stored here.
     */
    private s1.k_2<c_3> landmarkList_;

    @Override
    public List<c_3> V0() {
      // Returns the field itself; it stops tracking this message once the field is swapped.
      return landmarkList_;
    }

    /**
     * Same list, typed by f_2.
     */
    public List<? extends c_2.f_2> ng() {
      return landmarkList_;
    }

    @Override
    public int M0() {
      // 0 on a new message.
      return landmarkList_.size();
    }

    @Override
    public c_3 f2(int index) {
      // Index must be 0 to M0() - 1.
      return landmarkList_.get(index);
    }

    public c_2.f_2 mg(int index) {
      return landmarkList_.get(index);
    }

    // Replaces the list with a modifiable copy before the first change.
    private void ensureLandmarkListIsMutable() {
      s1.k_2<c_3> tmp = landmarkList_;
      // Field is replaced only when O() reports false on the current list.
      if (!tmp.O()) {
        landmarkList_ = k1_2.yf(tmp);
      }
    }

    private void setLandmarkList(int index, c_3 value) {
      // Null check runs before the mutability step, so a null value changes nothing.
      value.getClass();
      ensureLandmarkListIsMutable();
      landmarkList_.set(index, value);
    }

    private void addLandmarkList(c_3 value) {
      value.getClass();
      ensureLandmarkListIsMutable();
      // New element's index equals the size before the call.
      landmarkList_.add(value);
    }

    private void addLandmarkList(int index, c_3 value) {
      value.getClass();
      ensureLandmarkListIsMutable();
      // Insert position may equal the size, which appends.
      landmarkList_.add(index, value);
    }

    private void addAllLandmarkList(Iterable<? extends c_3> values) {
      ensureLandmarkListIsMutable();
      // The mutability step runs even for an empty values.
      com.google.protobuf.a_2.Ee(values, landmarkList_);
    }

    private void clearLandmarkList() {
      // Replaces the field; earlier references keep the old list.
      landmarkList_ = ef();
    }

    private void removeLandmarkList(int index) {
      ensureLandmarkListIsMutable();
      // Later elements shift down by one.
      landmarkList_.remove(index);
    }

    /**
     * Twelve parse entry points, each passing DEFAULT_INSTANCE and the input to the same k1_2
     * helpers j_2 uses, with an optional u0_2 passed through.
     */
    public static c_2.d_2 yg(ByteBuffer data) throws x1 {
      return k1_2.Mf(DEFAULT_INSTANCE, data);
    }

    public static c_2.d_2 zg(ByteBuffer data, u0_2 extensionRegistry) throws x1 {
      return k1_2.Nf(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static c_2.d_2 sg(u_2 data) throws x1 {
      return k1_2.Gf(DEFAULT_INSTANCE, data);
    }

    public static c_2.d_2 tg(u_2 data, u0_2 extensionRegistry) throws x1 {
      return k1_2.Hf(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static c_2.d_2 Ag(byte[] data) throws x1 {
      return k1_2.Of(DEFAULT_INSTANCE, data);
    }

    public static c_2.d_2 Bg(byte[] data, u0_2 extensionRegistry) throws x1 {
      return k1_2.Pf(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static c_2.d_2 qg(InputStream input) throws IOException {
      return k1_2.Ef(DEFAULT_INSTANCE, input);
    }

    public static c_2.d_2 rg(InputStream input, u0_2 extensionRegistry) throws IOException {
      return k1_2.Ff(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static c_2.d_2 wg(InputStream input) throws IOException {
      return k1_2.Kf(DEFAULT_INSTANCE, input);
    }

    public static c_2.d_2 xg(InputStream input, u0_2 extensionRegistry) throws IOException {
      return k1_2.Lf(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static c_2.d_2 ug(z_2 input) throws IOException {
      return k1_2.If(DEFAULT_INSTANCE, input);
    }

    public static c_2.d_2 vg(z_2 input, u0_2 extensionRegistry) throws IOException {
      return k1_2.Jf(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Builder from DEFAULT_INSTANCE.Ue(), cast to d_2.a_2.
     */
    public static c_2.d_2.a_2 og() {
      return (c_2.d_2.a_2) DEFAULT_INSTANCE.Ue();
    }

    public static c_2.d_2.a_2 pg(c_2.d_2 prototype) {
      return (c_2.d_2.a_2) DEFAULT_INSTANCE.Ve(prototype);
    }

    public static j3<c_2.d_2> Cg() {
      return DEFAULT_INSTANCE.Qd();
    }

    /**
     * Builder over the d_2 held in b, with the same method names as j_2's builder but typed for
     * c_3.
     */
    public static final class a_2 extends k1_2.b_2<c_2.d_2, c_2.d_2.a_2> implements c_2.e_2 {
      private a_2() {
        super(c_2.d_2.DEFAULT_INSTANCE);
      }

      @Override
      public List<c_3> V0() {
        // Read-only view; changes must go through the builder's methods.
        return Collections.unmodifiableList(((c_2.d_2) b).V0());
      }

      @Override
      public int M0() {
        return b.M0();
      }

      @Override
      public c_3 f2(int index) {
        return b.f2(index);
      }

      public c_2.d_2.a_2 sf(int index, c_3 value) {
        // af() first, then the private mutator on b; every method returns this for chaining.
        af();
        ((c_2.d_2) b).setLandmarkList(index, value);
        return this;
      }

      public c_2.d_2.a_2 rf(int index, c_3.a_2 builderForValue) {
        // Stores the result of build() on the given builder at call time.
        af();
        ((c_2.d_2) b).setLandmarkList(index, builderForValue.build());
        return this;
      }

      public c_2.d_2.a_2 of(c_3 value) {
        af();
        ((c_2.d_2) b).addLandmarkList(value);
        return this;
      }

      public c_2.d_2.a_2 mf(int index, c_3 value) {
        af();
        ((c_2.d_2) b).addLandmarkList(index, value);
        return this;
      }

      public c_2.d_2.a_2 nf(c_3.a_2 builderForValue) {
        af();
        ((c_2.d_2) b).addLandmarkList(builderForValue.build());
        return this;
      }

      public c_2.d_2.a_2 lf(int index, c_3.a_2 builderForValue) {
        af();
        ((c_2.d_2) b).addLandmarkList(index, builderForValue.build());
        return this;
      }

      public c_2.d_2.a_2 kf(Iterable<? extends c_3> values) {
        af();
        ((c_2.d_2) b).addAllLandmarkList(values);
        return this;
      }

      public c_2.d_2.a_2 pf() {
        // Empties the list by swapping in a new one.
        af();
        ((c_2.d_2) b).clearLandmarkList();
        return this;
      }

      public c_2.d_2.a_2 qf(int index) {
        af();
        ((c_2.d_2) b).removeLandmarkList(index);
        return this;
      }
    }

    @Override
    protected final Object Ye(k1_2.i_2 method, Object arg0, Object arg1) {
      // Same case layout as the other Ye methods, with d_2 and its builder in the creation cases.
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new c_2.d_2();
        case NEW_BUILDER:
          return new c_2.d_2.a_2();
        case BUILD_MESSAGE_INFO:
          {
            // Names landmarkList_ and gives c_3 as its element class.
            Object[] objects =
                new Object[] {
                  "landmarkList_", c_3.class,
                };
            String info = "";
            return Af(DEFAULT_INSTANCE, info, objects);
          }
        case GET_DEFAULT_INSTANCE:
          {
            return DEFAULT_INSTANCE;
          }
        case GET_PARSER:
          {
            // Double-checked lazy parser creation, locking on c_2.d_2.class.
            j3<c_2.d_2> parser = PARSER;
            if (parser == null) {
              synchronized (c_2.d_2.class) {
                parser = PARSER;
                if (parser == null) {
                  parser = new k1_2.c_2<>(DEFAULT_INSTANCE);
                  PARSER = parser;
                }
              }
            }
            return parser;
          }
        case GET_MEMOIZED_IS_INITIALIZED:
          {
            // Always the byte 1.
            return (byte) 1;
          }
        case SET_MEMOIZED_IS_INITIALIZED:
          {
            return null;
          }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Shared default, set once in the static block.
     */
    private static final c_2.d_2 DEFAULT_INSTANCE;

    static {
      // Initialized and registered through k1_2.Wf at class load, before lg() can return it.
      c_2.d_2 defaultInstance = new c_2.d_2();
      DEFAULT_INSTANCE = defaultInstance;
      k1_2.Wf(c_2.d_2.class, defaultInstance);
    }

    public static c_2.d_2 lg() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Null until the first GET_PARSER request.
     */
    private static volatile j3<c_2.d_2> PARSER;
  }

  /**
   * Same method names as k_2 but typed for c_3, read by d_2 and its builder.
   */
  public interface e_2 extends s2 {

    List<c_3> V0();

    c_3 f2(int index);

    int M0();
  }

  /**
   * Middle message of the second hierarchy and the element type of d_2's list; it holds b_2 values
   * in landmark_ and implements f_2.
   */
  public static final class c_3 extends k1_2<c_3, c_3.a_2> implements c_2.f_2 {
    private c_3() {
      // List starts from ef(), so reads work on a new message.
      landmark_ = ef();
    }

    public static final int j = 1;
    /**
     * Elements are b_2; h_2 values from the first hierarchy cannot go in here.
     */
    private s1.k_2<c_2.b_2> landmark_;

    @Override
    public List<c_2.b_2> m0() {
      // The field itself, not a copy.
      return landmark_;
    }

    public List<? extends c_2.g_2> ng() {
      return landmark_;
    }

    @Override
    public int W1() {
      // 0 on a new message, so Y0 then has no valid index.
      return landmark_.size();
    }

    @Override
    public c_2.b_2 Y0(int index) {
      return landmark_.get(index);
    }

    public c_2.g_2 mg(int index) {
      return landmark_.get(index);
    }

    // Replaces the list with a modifiable copy before the first change.
    private void ensureLandmarkIsMutable() {
      s1.k_2<c_2.b_2> tmp = landmark_;
      // Only a false result from O() swaps the field for yf's list.
      if (!tmp.O()) {
        landmark_ = k1_2.yf(tmp);
      }
    }

    private void setLandmark(int index, c_2.b_2 value) {
      // Throws on null before any copy or change.
      value.getClass();
      ensureLandmarkIsMutable();
      landmark_.set(index, value);
    }

    private void addLandmark(c_2.b_2 value) {
      value.getClass();
      ensureLandmarkIsMutable();
      landmark_.add(value);
    }

    private void addLandmark(int index, c_2.b_2 value) {
      value.getClass();
      ensureLandmarkIsMutable();
      // add(0, v) puts v first and moves the rest up.
      landmark_.add(index, value);
    }

    private void addAllLandmark(Iterable<? extends c_2.b_2> values) {
      ensureLandmarkIsMutable();
      // Mutability step first, even for an empty values.
      com.google.protobuf.a_2.Ee(values, landmark_);
    }

    private void clearLandmark() {
      // Swaps in a new list; the old one is left as it was.
      landmark_ = ef();
    }

    private void removeLandmark(int index) {
      ensureLandmarkIsMutable();
      // Removing index 2 from [a, b, c] leaves [a, b].
      landmark_.remove(index);
    }

    /**
     * Parse entry points for c_3, each passing DEFAULT_INSTANCE and the input to a k1_2 helper.
     */
    public static c_3 yg(ByteBuffer data) throws x1 {
      return k1_2.Mf(DEFAULT_INSTANCE, data);
    }

    public static c_3 zg(ByteBuffer data, u0_2 extensionRegistry) throws x1 {
      return k1_2.Nf(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static c_3 sg(u_2 data) throws x1 {
      return k1_2.Gf(DEFAULT_INSTANCE, data);
    }

    public static c_3 tg(u_2 data, u0_2 extensionRegistry) throws x1 {
      return k1_2.Hf(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static c_3 Ag(byte[] data) throws x1 {
      return k1_2.Of(DEFAULT_INSTANCE, data);
    }

    public static c_3 Bg(byte[] data, u0_2 extensionRegistry) throws x1 {
      return k1_2.Pf(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static c_3 qg(InputStream input) throws IOException {
      return k1_2.Ef(DEFAULT_INSTANCE, input);
    }

    public static c_3 rg(InputStream input, u0_2 extensionRegistry) throws IOException {
      return k1_2.Ff(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static c_3 wg(InputStream input) throws IOException {
      return k1_2.Kf(DEFAULT_INSTANCE, input);
    }

    public static c_3 xg(InputStream input, u0_2 extensionRegistry) throws IOException {
      return k1_2.Lf(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static c_3 ug(z_2 input) throws IOException {
      return k1_2.If(DEFAULT_INSTANCE, input);
    }

    public static c_3 vg(z_2 input, u0_2 extensionRegistry) throws IOException {
      return k1_2.Jf(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Builder from DEFAULT_INSTANCE.Ue(), cast to c_3.a_2.
     */
    public static c_3.a_2 og() {
      return (c_3.a_2) DEFAULT_INSTANCE.Ue();
    }

    public static c_3.a_2 pg(c_3 prototype) {
      return (c_3.a_2) DEFAULT_INSTANCE.Ve(prototype);
    }

    public static j3<c_3> Cg() {
      return DEFAULT_INSTANCE.Qd();
    }

    /**
     * Builder over the c_3 held in b, mirroring i_2's builder with b_2 elements.
     */
    public static final class a_2 extends k1_2.b_2<c_3, c_3.a_2> implements c_2.f_2 {
      private a_2() {
        super(c_3.DEFAULT_INSTANCE);
      }

      @Override
      public List<c_2.b_2> m0() {
        // Read-only view of the builder's list.
        return Collections.unmodifiableList(((c_3) b).m0());
      }

      @Override
      public int W1() {
        return b.W1();
      }

      @Override
      public c_2.b_2 Y0(int index) {
        return b.Y0(index);
      }

      public c_3.a_2 sf(int index, c_2.b_2 value) {
        // af() runs before each change, and the method returns this.
        af();
        ((c_3) b).setLandmark(index, value);
        return this;
      }

      public c_3.a_2 rf(int index, c_2.b_2.a_2 builderForValue) {
        af();
        ((c_3) b).setLandmark(index, builderForValue.build());
        return this;
      }

      public c_3.a_2 of(c_2.b_2 value) {
        af();
        ((c_3) b).addLandmark(value);
        return this;
      }

      public c_3.a_2 mf(int index, c_2.b_2 value) {
        af();
        ((c_3) b).addLandmark(index, value);
        return this;
      }

      public c_3.a_2 nf(c_2.b_2.a_2 builderForValue) {
        af();
        ((c_3) b).addLandmark(builderForValue.build());
        return this;
      }

      public c_3.a_2 lf(int index, c_2.b_2.a_2 builderForValue) {
        af();
        ((c_3) b).addLandmark(index, builderForValue.build());
        return this;
      }

      public c_3.a_2 kf(Iterable<? extends c_2.b_2> values) {
        af();
        ((c_3) b).addAllLandmark(values);
        return this;
      }

      public c_3.a_2 pf() {
        af();
        ((c_3) b).clearLandmark();
        return this;
      }

      public c_3.a_2 qf(int index) {
        af();
        ((c_3) b).removeLandmark(index);
        return this;
      }
    }

    @Override
    protected final Object Ye(k1_2.i_2 method, Object arg0, Object arg1) {
      // Same case layout as the other Ye methods, with c_3 in the creation cases.
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new c_3();
        case NEW_BUILDER:
          return new c_3.a_2();
        case BUILD_MESSAGE_INFO:
          {
            // Names landmark_ and gives b_2 as its element class.
            Object[] objects =
                new Object[] {
                  "landmark_", c_2.b_2.class,
                };
            String info = "";
            return Af(DEFAULT_INSTANCE, info, objects);
          }
        case GET_DEFAULT_INSTANCE:
          {
            return DEFAULT_INSTANCE;
          }
        case GET_PARSER:
          {
            // Double-checked lazy parser creation, locking on c_3.class.
            j3<c_3> parser = PARSER;
            if (parser == null) {
              synchronized (c_3.class) {
                parser = PARSER;
                if (parser == null) {
                  parser = new k1_2.c_2<>(DEFAULT_INSTANCE);
                  PARSER = parser;
                }
              }
            }
            return parser;
          }
        case GET_MEMOIZED_IS_INITIALIZED:
          {
            // Always the byte 1.
            return (byte) 1;
          }
        case SET_MEMOIZED_IS_INITIALIZED:
          {
            return null;
          }
      }
      throw new UnsupportedOperationException();
    }

    private static final c_3 DEFAULT_INSTANCE;

    static {
      // Set and registered through k1_2.Wf when the class initializes.
      c_3 defaultInstance = new c_3();
      DEFAULT_INSTANCE = defaultInstance;
      k1_2.Wf(c_3.class, defaultInstance);
    }

    public static c_3 lg() {
      return DEFAULT_INSTANCE;
    }

    private static volatile j3<c_3> PARSER;
  }

  /**
   * Same method names as l_2 but typed for b_2, read by c_3 and its builder.
   */
  public interface f_2 extends s2 {

    List<b_2> m0();

    b_2 Y0(int index);

    int W1();
  }

  /**
   * Leaf of the second hierarchy with the same five floats, bit masks and method names as h_2; the
   * two are separate classes, so a b_2 cannot go into an i_2 list, nor an h_2 into a c_3 list.
   */
  public static final class b_2 extends k1_2<c_2.b_2, c_2.b_2.a_2> implements c_2.g_2 {
    /**
     * Floats start at 0F and bitField0_ at 0, so nothing reads as present.
     */
    private b_2() {}

    public static final int o = 1;
    public static final int p = 2;
    public static final int q = 3;
    public static final int r = 4;
    public static final int s = 5;

    // One presence bit per float field.
    private int bitField0_;
    /**
     * Bit 0x1 pairs with j, 0x2 with k, 0x4 with l, 0x8 with visibility_ and 0x10 with n.
     */
    private float j;
    private float k;
    private float l;
    private float visibility_;
    private float n;

    @Override
    public boolean z() {
      // With bitField0_ at 0x11, this and i1() return true and the other three return false.
      return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public float A() {
      return j;
    }

    private void Hg(float value) {
      // |= adds only bit 0x1; 0x10 becomes 0x11.
      bitField0_ |= 0x00000001;
      j = value;
    }

    private void mg() {
      // 0x11 & ~0x1 leaves 0x10, and j returns to 0F.
      bitField0_ = (bitField0_ & ~0x00000001);
      j = 0F;
    }

    @Override
    public boolean q() {
      return ((bitField0_ & 0x00000002) != 0);
    }

    @Override
    public float u() {
      return k;
    }

    private void Ig(float value) {
      // Sets bit 0x2 and stores the value into k.
      bitField0_ |= 0x00000002;
      k = value;
    }

    private void ng() {
      bitField0_ = (bitField0_ & ~0x00000002);
      k = 0F;
    }

    @Override
    public boolean w1() {
      return ((bitField0_ & 0x00000004) != 0);
    }

    @Override
    public float s1() {
      return l;
    }

    private void Jg(float value) {
      // Sets bit 0x4 and stores the value into l.
      bitField0_ |= 0x00000004;
      l = value;
    }

    private void og() {
      bitField0_ = (bitField0_ & ~0x00000004);
      l = 0F;
    }

    @Override
    public boolean Z1() {
      return ((bitField0_ & 0x00000008) != 0);
    }

    @Override
    public float getVisibility() {
      return visibility_;
    }

    private void setVisibility(float value) {
      // Marks visibility_ present even when the value is 0F.
      bitField0_ |= 0x00000008;
      visibility_ = value;
    }

    private void clearVisibility() {
      // Drops bit 0x8 and resets visibility_ to 0F.
      bitField0_ = (bitField0_ & ~0x00000008);
      visibility_ = 0F;
    }

    @Override
    public boolean i1() {
      return ((bitField0_ & 0x00000010) != 0);
    }

    @Override
    public float m2() {
      return n;
    }

    private void Fg(float value) {
      // Sets bit 0x10, the highest one used.
      bitField0_ |= 0x00000010;
      n = value;
    }

    private void kg() {
      // Clears bit 0x10 and resets n to 0F.
      bitField0_ = (bitField0_ & ~0x00000010);
      n = 0F;
    }

    /**
     * Parse entry points named as in h_2, each passing DEFAULT_INSTANCE and the input to a k1_2
     * helper.
     */
    public static c_2.b_2 Ag(ByteBuffer data) throws x1 {
      return k1_2.Mf(DEFAULT_INSTANCE, data);
    }

    public static c_2.b_2 Bg(ByteBuffer data, u0_2 extensionRegistry) throws x1 {
      return k1_2.Nf(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static c_2.b_2 ug(u_2 data) throws x1 {
      return k1_2.Gf(DEFAULT_INSTANCE, data);
    }

    public static c_2.b_2 vg(u_2 data, u0_2 extensionRegistry) throws x1 {
      return k1_2.Hf(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static c_2.b_2 Cg(byte[] data) throws x1 {
      return k1_2.Of(DEFAULT_INSTANCE, data);
    }

    public static c_2.b_2 Dg(byte[] data, u0_2 extensionRegistry) throws x1 {
      return k1_2.Pf(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static c_2.b_2 sg(InputStream input) throws IOException {
      return k1_2.Ef(DEFAULT_INSTANCE, input);
    }

    public static c_2.b_2 tg(InputStream input, u0_2 extensionRegistry) throws IOException {
      return k1_2.Ff(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static c_2.b_2 yg(InputStream input) throws IOException {
      return k1_2.Kf(DEFAULT_INSTANCE, input);
    }

    public static c_2.b_2 zg(InputStream input, u0_2 extensionRegistry) throws IOException {
      return k1_2.Lf(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static c_2.b_2 wg(z_2 input) throws IOException {
      return k1_2.If(DEFAULT_INSTANCE, input);
    }

    public static c_2.b_2 xg(z_2 input, u0_2 extensionRegistry) throws IOException {
      return k1_2.Jf(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static c_2.b_2.a_2 qg() {
      return (c_2.b_2.a_2) DEFAULT_INSTANCE.Ue();
    }

    public static c_2.b_2.a_2 rg(c_2.b_2 prototype) {
      return (c_2.b_2.a_2) DEFAULT_INSTANCE.Ve(prototype);
    }

    public static j3<c_2.b_2> Eg() {
      return DEFAULT_INSTANCE.Qd();
    }

    /**
     * Pairs as in h_2's builder: rf/mf for A's value, sf/nf for u, tf/of for s1, qf/lf for
     * visibility, pf/kf for m2.
     */
    public static final class a_2 extends k1_2.b_2<c_2.b_2, c_2.b_2.a_2> implements c_2.g_2 {
      private a_2() {
        super(c_2.b_2.DEFAULT_INSTANCE);
      }

      @Override
      public boolean z() {
        return b.z();
      }

      @Override
      public float A() {
        return b.A();
      }

      public c_2.b_2.a_2 rf(float value) {
        // af() runs first, then the private setter on b; the method returns this.
        af();
        ((c_2.b_2) b).Hg(value);
        return this;
      }

      public c_2.b_2.a_2 mf() {
        af();
        ((c_2.b_2) b).mg();
        return this;
      }

      @Override
      public boolean q() {
        return b.q();
      }

      @Override
      public float u() {
        return b.u();
      }

      public c_2.b_2.a_2 sf(float value) {
        af();
        ((c_2.b_2) b).Ig(value);
        return this;
      }

      public c_2.b_2.a_2 nf() {
        af();
        ((c_2.b_2) b).ng();
        return this;
      }

      @Override
      public boolean w1() {
        return b.w1();
      }

      @Override
      public float s1() {
        return b.s1();
      }

      public c_2.b_2.a_2 tf(float value) {
        af();
        ((c_2.b_2) b).Jg(value);
        return this;
      }

      public c_2.b_2.a_2 of() {
        af();
        ((c_2.b_2) b).og();
        return this;
      }

      @Override
      public boolean Z1() {
        return b.Z1();
      }

      @Override
      public float getVisibility() {
        return b.getVisibility();
      }

      public c_2.b_2.a_2 qf(float value) {
        af();
        ((c_2.b_2) b).setVisibility(value);
        return this;
      }

      public c_2.b_2.a_2 lf() {
        af();
        ((c_2.b_2) b).clearVisibility();
        return this;
      }

      @Override
      public boolean i1() {
        return b.i1();
      }

      @Override
      public float m2() {
        return b.m2();
      }

      public c_2.b_2.a_2 pf(float value) {
        af();
        ((c_2.b_2) b).Fg(value);
        return this;
      }

      public c_2.b_2.a_2 kf() {
        af();
        ((c_2.b_2) b).kg();
        return this;
      }
    }

    @Override
    protected final Object Ye(k1_2.i_2 method, Object arg0, Object arg1) {
      // Same case layout as h_2's Ye, with b_2 and its builder in the creation cases.
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new c_2.b_2();
        case NEW_BUILDER:
          return new c_2.b_2.a_2();
        case BUILD_MESSAGE_INFO:
          {
            Object[] objects =
                new Object[] {
                  "", "", "", "", "", "",
                };
            String info = "";
            return Af(DEFAULT_INSTANCE, info, objects);
          }
        case GET_DEFAULT_INSTANCE:
          {
            return DEFAULT_INSTANCE;
          }
        case GET_PARSER:
          {
            // Double-checked lazy parser creation, locking on c_2.b_2.class.
            j3<c_2.b_2> parser = PARSER;
            if (parser == null) {
              synchronized (c_2.b_2.class) {
                parser = PARSER;
                if (parser == null) {
                  parser = new k1_2.c_2<>(DEFAULT_INSTANCE);
                  PARSER = parser;
                }
              }
            }
            return parser;
          }
        case GET_MEMOIZED_IS_INITIALIZED:
          {
            // Always the byte 1.
            return (byte) 1;
          }
        case SET_MEMOIZED_IS_INITIALIZED:
          {
            return null;
          }
      }
      throw new UnsupportedOperationException();
    }

    private static final c_2.b_2 DEFAULT_INSTANCE;

    static {
      // Set and registered through k1_2.Wf at class initialization, before pg() can return it.
      c_2.b_2 defaultInstance = new c_2.b_2();
      DEFAULT_INSTANCE = defaultInstance;
      k1_2.Wf(c_2.b_2.class, defaultInstance);
    }

    public static c_2.b_2 pg() {
      return DEFAULT_INSTANCE;
    }

    private static volatile j3<c_2.b_2> PARSER;
  }

  /**
   * Five has/get pairs matching m_2 by name, but a separate type, read by b_2 and its builder.
   */
  public interface g_2 extends s2 {

    boolean z();

    float A();

    boolean q();

    float u();

    boolean w1();

    float s1();

    boolean Z1();

    float getVisibility();

    boolean i1();

    float m2();
  }
}
