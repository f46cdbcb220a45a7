/*
 * A no-op function object whose invocation does nothing and returns Unit.
 */
package a.a.a.json

object UnitAction : () -> Unit {
    override fun invoke() {
    }
}
