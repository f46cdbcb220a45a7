/*
 * View type held by VideoAdState and parceled by its name.
 */
package ad.mraid.view

enum class ViewType {
    MRAID,
    VAST
}
