package io.belriza

import android.content.SharedPreferences
import io.belriza.AttributionPreferences.KEY_TEST_GROUP

/**
 * Returns null when no test group was ever stored, and a TestGroupId wrapping null when -1 was
 * stored.
 */
internal object TestGroupReader : (SharedPreferences) -> TestGroupTask.TestGroupId? {
    override fun invoke(p: SharedPreferences): TestGroupTask.TestGroupId? {
        // Check if the key exists
        if (!p.contains(KEY_TEST_GROUP)) return null

        // Get the value, -1 means no value or invalid
        return TestGroupTask.TestGroupId(p.getInt(KEY_TEST_GROUP, -1).let { if (it == -1) null else it })
    }
}
