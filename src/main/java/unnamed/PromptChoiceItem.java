/*
 * Wraps one Gecko choice-prompt option and copies its selected flag and label into mutable fields.
 * Those fields can then change without touching the choice itself.
 */
package unnamed;

import org.mozilla.geckoview.GeckoSession;

public final class PromptChoiceItem {
    public final GeckoSession.PromptDelegate.ChoicePrompt.Choice choice;
    public boolean selected;
    public String label;

    public PromptChoiceItem(GeckoSession.PromptDelegate.ChoicePrompt.Choice choice) {
        this.choice = choice;
        this.selected = choice.selected;
        this.label = choice.label;
    }
}
