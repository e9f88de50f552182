/*
 * Declares an empty class with no fields or methods, so it adds no behavior.
 */
package GartaTor.main.BGCS.Algorithms.SCS;

public class SCS_Expand {
}
