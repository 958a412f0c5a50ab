/*
 * Caches blocks of items in a SparseArray keyed by each block's start index, so get rounds an item
 * index down to a key and reads the slot inside that block. The field current keeps the last block
 * hit, letting repeated reads in one range skip the key search; remove, put and clear update it so
 * it never points at a block no longer stored.
 */
package unnamed;

import android.util.SparseArray;

import java.lang.reflect.Array;

/**
 * @param <T> item type in for cached blocks
 * @see #remove(int)
 */
public class BlockCache<T> {
    /**
     * items[i] holds the item at index start + i; contains accepts only the first length slots.
     */
    public static class Block<T> {
        public final T[] items;
        public int start, length;
        public Block<T> next;

        public Block(Class<T> clazz, int capacity) {
            // noinspection unchecked
            this.items = (T[]) Array.newInstance(clazz, capacity);
        }

        public boolean contains(int index) {
            return this.start <= index && index < this.start + this.length;
        }

        public T itemAt(int index) {
            return items[index - start];
        }
    }

    public final SparseArray<Block<T>> blocks = new SparseArray<>(10);
    public Block<T> current;
    public final int blockSize;

    public BlockCache(int blockSize) {
        this.blockSize = blockSize;
    }

    public T get(int index) {
        // save a call to SparseArray#indexOfKey for another cache miss on page switch
        if (current == null || !current.contains(index)) {
            // Rounds index down to its block key: with blockSize 10, index 25 gives 20. A
            // blockSize of 0 throws ArithmeticException here.
            int start = index - (index % blockSize);
            int i = blocks.indexOfKey(start);
            if (i < 0) {
                return null;
            }
            current = blocks.valueAt(i);
        }
        return current.itemAt(index);
    }

    /**
     * 删除一页缓存数据
     *
     * @param index 页码来决定删除那部分数据
     * @return 被删除的页
     */
    public Block<T> remove(int index) {
        // The argument is matched as a key, that is a block's start as stored by put, not as a
        // count of blocks.
        Block<T> block = blocks.get(index);
        if (current == block) {
            current = null;
        }
        blocks.delete(index);
        return block;
    }

    /**
     * 返回分页数量，类似于{@link SparseArray#size()}
     */
    public int size() {
        return blocks.size();
    }

    public void clear() {
        blocks.clear();
        current = null;
    }

    /**
     * index is a position in the array's ascending key order, from 0 to size() - 1, not a key.
     */
    public Block<T> blockAt(int index) {
        return blocks.valueAt(index);
    }

    /**
     * 将一页缓存数据添加到管理中
     *
     * @param block 添加哪页的数据
     * @return 如果已经存在，则将此前的分页一并返回
     */
    public Block<T> put(Block<T> block) {
        int i = blocks.indexOfKey(block.start);
        if (i < 0) {
            blocks.put(block.start, block);
            return null;
        }
        Block<T> oldBlock = blocks.valueAt(i);
        // Replaces the value in its existing slot; current moves to the new block so get stops
        // reading the replaced one.
        blocks.setValueAt(i, block);
        if (current == oldBlock) {
            current = block;
        }
        return oldBlock;
    }
}
