package unnamed

/**
 * Forwards name and the nullable flag unchanged to owner.setBuiltInPlayer.
 */
internal class SetBuiltInPlayerCoroutine(
    private val owner: HostSettings,
    private val name: String,
    private val builtInPlayer: Boolean?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        owner.setBuiltInPlayer(
            name,
            builtInPlayer,
        )
    }
}
