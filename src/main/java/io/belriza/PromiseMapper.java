/*
 * Wraps a Promise and transforms whatever passes through it: resolved values go through the value
 * mapper and rejections through the error mapper before they reach the wrapped promise.
 */
package io.belriza;

class PromiseMapper implements Promise {
    private final Promise promise;
    private final ValueMapper valueMapper;
    private final ErrorMapper errorMapper;

    PromiseMapper(Promise promise, ValueMapper valueMapper, ErrorMapper errorMapper) {
        this.promise = promise;
        this.valueMapper = valueMapper;
        this.errorMapper = errorMapper;
    }

    @Override
    public void reject(Throwable error) {
        // If the error mapper returns null, the rejection is dropped, so this call leaves the
        // wrapped promise unsettled.
        Throwable mapped = this.errorMapper.map(error);
        if (mapped != null) {
            this.promise.reject(mapped);
        }
    }

    @Override
    public void resolve(Object value) {
        Object mapped;
        try {
            mapped = this.valueMapper.map(value);
        } catch (Throwable th) {
            this.promise.reject(th);
            return;
        }
        this.promise.resolve(mapped);
    }

    interface ErrorMapper {
        Throwable map(Throwable th);
    }

    interface ValueMapper {
        Object map(Object obj);
    }
}
