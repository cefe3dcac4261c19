package unnamed;

import java.util.Arrays;

/** A goal row's variable with its strength in each of the solver's nine strengths (constraintlayout keeps it private). */
public final class GoalVariable {
    public final String name;
    public final float[] strengths = new float[9];

    public GoalVariable(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return this.name + " " + Arrays.toString(this.strengths);
    }
}
