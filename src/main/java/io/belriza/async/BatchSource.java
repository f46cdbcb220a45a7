package io.belriza.async;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Suspending source of batched items. Items handed out in a batch are
 * marked afterwards through the mark* methods.
 */
public interface BatchSource extends AutoCloseable {
    /**
     * Fetches the batch following lastId; results arrive through the continuation.
     */
    Object fetchNextBatchAfter(long lastId, Continuation continuation);

    Object fetchNextBatchAndMark(int batchSize, Continuation continuation);

    Object markProcessed(List ids, Continuation continuation);

    Object markDelivered(List ids, Continuation continuation);

    Object markFailed(List ids, Continuation continuation);

    /**
     * Acknowledges items up to and including lastIncluded.
     */
    Object acknowledge(Object lastIncluded, Continuation continuation);

    abstract class DefaultImpls {
        /**
         * Calls fetchNextBatchAndMark, using a batch size of 100 when bit 0 of
         * the mask says the argument was left out.
         */
        public static Object fetchNextBatchAndMark(BatchSource source, int batchSize, Continuation continuation, int mask, Object marker) {
            // A non-null marker means a super call with default arguments, which this path cannot
            // serve, so it fails instead of guessing.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchNextBatchAndMark");
            }
            // Only bit 0 of the mask is read; any other bits leave batchSize as passed.
            return source.fetchNextBatchAndMark((mask & 1) != 0 ? 100 : batchSize, continuation);
        }
    }
}
