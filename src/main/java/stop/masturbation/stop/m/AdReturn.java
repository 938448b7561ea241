/*
 * Callback interface whose one method hands an implementer a single integer value.
 */
package stop.masturbation.stop.m;

public interface AdReturn {
     void AdReturnValue(int value);
}
