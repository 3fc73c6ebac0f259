/*
 * Length value tagged with a unit, where each unit's factor is millimetres per unit. Conversions
 * pass through millimetres: multiply by the source factor, divide by the target factor, and return
 * a new Length. toFeetAndInches splits a length for display, and add combines feet and inches back
 * into any unit.
 */
package slim.women.fitness.workout.ads.units;

public class Length {

    public static enum LengthUnit {
        MM(1f, "mm"),
        CM(1e1f, "cm"),
        M(1e3f, "m"),
        KM(1e6f, "km"),
        IN(25.4f, "in"),
        FT(304.8f, "ft"),
        MI(1.609344e6f, "mi");

        private float factor;
        private String symbol;

        LengthUnit(float factor, String symbol) {
            this.factor = factor;
            this.symbol = symbol;
        }

        public String getSymbol() {
            return symbol;
        }

        public float getFactor() {
            return factor;
        }
    }

    private float value;
    private LengthUnit unit;

    public Length(float value, LengthUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    /**
     * Converts to the given unit, which must not be {@code null}
     */
    public Length convertTo(LengthUnit lengthUnit) {
        // For example, 170 CM becomes 170 * 10 / 304.8 ≈ 5.577 FT, and this object is left
        // unchanged.
        float value = 1f * this.value * this.unit.factor / lengthUnit.factor;
        return new Length(value, lengthUnit);
    }

    public LengthUnit getUnit() {
        return unit;
    }

    public float getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value + " " + unit.getSymbol();
    }

    public Length[] toFeetAndInches() {
        float feet = 1f * value * unit.factor / LengthUnit.FT.factor;
        float wholeFeet = (int) feet;
        // Both parts are truncated, not rounded: 170 cm gives 5.577 ft, so 5 whole feet, then
        // 0.577 * 12 ≈ 6.93, giving 6 inches.
        int inches = (int) ((feet - wholeFeet) * LengthUnit.FT.factor / LengthUnit.IN.factor);
        return new Length[]{new Length(wholeFeet, LengthUnit.FT), new Length(inches, LengthUnit.IN)};
    }

    public static Length add(Length feet, Length inches, LengthUnit lengthUnit) {
        // Only the values are read, and they are taken as feet and inches whatever units the
        // arguments carry. 5 and 7 give 1524 + 177.8 = 1701.8 mm, which is 170.18 in CM.
        float sum = feet.value * LengthUnit.FT.factor + inches.value * LengthUnit.IN.factor;
        return new Length(sum, LengthUnit.MM).convertTo(lengthUnit);
    }

}
