package n2;

import com.badlogic.gdx.utils.Array;

/**
 * Stands in for libGDX Array under its obfuscated name. Field {@code c} is the size, kept equal to {@code size}
 * after every call that changes it.
 */
public class a_2<T> extends Array<T> {
    /** size (read only) */
    public int c;

    public a_2() {
        super();
    }

    public a_2(boolean ordered, int capacity) {
        super(ordered, capacity);
    }

    /** add */
    public void a(T value) { add(value); }

    /** contains */
    public boolean i(T value, boolean identity) { return contains(value, identity); }

    @Override public void add(T value) { super.add(value); c = size; }
    @Override public void add(T value1, T value2) { super.add(value1, value2); c = size; }
    @Override public void add(T value1, T value2, T value3) { super.add(value1, value2, value3); c = size; }
    @Override public void add(T value1, T value2, T value3, T value4) { super.add(value1, value2, value3, value4); c = size; }
    @Override public void addAll(Array<? extends T> array) { super.addAll(array); c = size; }
    @Override public void addAll(Array<? extends T> array, int start, int count) { super.addAll(array, start, count); c = size; }
    @SuppressWarnings("unchecked")
    @Override public void addAll(T... array) { super.addAll(array); c = size; }
    @Override public void addAll(T[] array, int start, int count) { super.addAll(array, start, count); c = size; }
    @Override public void insert(int index, T value) { super.insert(index, value); c = size; }
    @Override public void insertRange(int index, int count) { super.insertRange(index, count); c = size; }
    @Override public boolean removeValue(T value, boolean identity) { boolean r = super.removeValue(value, identity); c = size; return r; }
    @Override public T removeIndex(int index) { T r = super.removeIndex(index); c = size; return r; }
    @Override public void removeRange(int start, int end) { super.removeRange(start, end); c = size; }
    @Override public boolean removeAll(Array<? extends T> array, boolean identity) { boolean r = super.removeAll(array, identity); c = size; return r; }
    @Override public T pop() { T r = super.pop(); c = size; return r; }
    @Override public void clear() { super.clear(); c = size; }
    @Override public T[] setSize(int newSize) { T[] r = super.setSize(newSize); c = size; return r; }
    @Override public void truncate(int newSize) { super.truncate(newSize); c = size; }
}
