/*
 * Weight value tagged with a unit, where each factor is grams per unit, and convertTo scales
 * through grams into a new Weight.
 */
package slim.women.fitness.workout.ads.units;

public class Weight {

    public static enum WeightUnit {
        G(1f, "g"),
        KG(1e3f, "kg"),
        LB(453.59238f, "lb");

        private float factor;
        private String symbol;

        WeightUnit(float factor, String symbol) {
            this.factor = factor;
            this.symbol = symbol;
        }

        public String getSymbol() {
            return symbol;
        }
    }


    private float value;
    private WeightUnit unit;

    public Weight(float value, WeightUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    public Weight convertTo(WeightUnit weightUnit) {
        // For example, 60 KG becomes 60 * 1000 / 453.59238 ≈ 132.28 LB, and this object is left
        // unchanged.
        float val = 1f * this.value * this.unit.factor / weightUnit.factor;
        return new Weight(val, weightUnit);
    }

    public float getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value + " " + unit.getSymbol();
    }

    public WeightUnit getUnit() {
        return unit;
    }
}
