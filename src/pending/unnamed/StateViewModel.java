/*
 * View model that exposes each mutable state only through a ReadOnlyStateFlow wrapper and, once
 * built, launches a DownloadJob bound to itself on its service.
 */
package unnamed;

public final class StateViewModel extends ServiceHolder {
    public final SeekTable buffer = new SeekTable((byte) 20);
    public final MutableState itemsState = Preconditions.mutableStateOf(EmptyList.INSTANCE);
    public final ReadOnlyStateFlow items = new ReadOnlyStateFlow(this.itemsState);
    public final MutableState countState = Preconditions.mutableStateOf(0);
    public final ReadOnlyStateFlow count = new ReadOnlyStateFlow(this.countState);

    public final MutableState flagState = Preconditions.mutableStateOf(Boolean.FALSE);
    public final ReadOnlyStateFlow flag = new ReadOnlyStateFlow(this.flagState);

    public final EventChannel channel = new EventChannel(16);
    public final EventFlow events = new EventFlow(this.channel);

    public StateViewModel() {
        // Field initializers have already run here, so the job sees every state and channel in
        // place.
        DownloadInstaller.launch(getService(), null, new DownloadJob(this, null, (byte) 5), 3);
    }
}
