package unnamed

/**
 * Forwards host and the nullable flag unchanged to owner.setBuiltInPlayer.
 */
internal class SetBuiltInPlayerCoroutine(
    private val owner: HostSettings,
    private val host: String,
    private val builtInPlayer: Boolean?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        owner.setBuiltInPlayer(
            host,
            builtInPlayer,
        )
    }
}
