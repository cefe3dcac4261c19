package unnamed

/**
 * A node of BookmarkSync's suffix tree: the edge into it spans start..end of the sequence; its
 * children are keyed by the symbol their edge starts with.
 */
class TreeNode(@JvmField val start: Int, @JvmField val end: Int) {
    @JvmField
    val children = HashMap<Int, TreeNode>()

    @JvmField
    var link: TreeNode? = null
}
