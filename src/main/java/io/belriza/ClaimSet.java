/*
 * Holds up to two string claims in the order they are filled, plus a separate finished flag, and
 * yields the claims through an iterator that reads the live fields. addClaim fills the first empty
 * slot, and markFinished does not stop further additions.
 */
package io.belriza;

import java.util.Iterator;
import java.util.NoSuchElementException;

// Set of identifiers, used to identify an entity.
// Can contain at most two identifiers.
class ClaimSet implements Iterable<String> {
    private String firstClaim = null;
    private String secondClaim = null;
    private boolean finished = false;

    // Consumes an identifier. Can be invoked at most two times; a third call
    // throws an IllegalStateException.
    void addClaim(String id) {
        // A null id leaves the slot empty, so the next call fills the same slot again.
        if (this.firstClaim == null) {
            this.firstClaim = id;
        } else if (this.secondClaim == null) {
            this.secondClaim = id;
        } else {
            throw new IllegalStateException("Can not set more than two claims");
        }
    }

    // Marks this identifier set as completed.
    void markFinished() {
        this.finished = true;
    }

    boolean isFinished() {
        return this.finished;
    }

    @Override
    public Iterator<String> iterator() {
        return new ClaimIterator();
    }

    /**
     * Each call reads the outer fields rather than a snapshot, so claims added during iteration
     * are seen; pos counts the slots already returned.
     */
    private class ClaimIterator implements Iterator<String> {
        private int pos = 0;

        public boolean hasNext() {
            // Iteration stops at the first empty slot: if only the first claim is set, pos 1
            // reports no next element.
            switch (this.pos) {
                case 0:
                    return ClaimSet.this.firstClaim != null;
                case 1:
                    return ClaimSet.this.secondClaim != null;
                default:
                    return false;
            }
        }

        public String next() {
            switch (this.pos) {
                case 0:
                    if (ClaimSet.this.firstClaim == null) {
                        throw new NoSuchElementException();
                    }
                    // pos advances only after a claim is found, so a next() call that throws
                    // leaves the iterator where it was.
                    this.pos++;
                    return ClaimSet.this.firstClaim;
                case 1:
                    if (ClaimSet.this.secondClaim == null) {
                        throw new NoSuchElementException();
                    }
                    this.pos++;
                    return ClaimSet.this.secondClaim;
                default:
                    throw new NoSuchElementException();
            }
        }
    }
}
