/*
 * View holder that calls prepare on the holder's delegate at construction. onAttached does
 * nothing, and bindItem defers to the base class.
 */
package unnamed;

public class DelegatingViewHolder extends BaseViewHolder {
    public DelegatingViewHolder(ViewHolderState holder) {
        super(holder);
        holder.delegate.prepare();
    }

    @Override
    public void onAttached(ViewHolderState holder) {
    }

    @Override
    public void bindItem(int position, ItemData item) {
        super.bindItem(position, item);
    }

    public DelegatingViewHolder() {
    }
}
