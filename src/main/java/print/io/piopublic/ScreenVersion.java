/*
 * Screen versions; PIOConfig starts both of its screen versions at V_1.
 */
package print.io.piopublic;

public enum ScreenVersion {
	V_1, V_2
}
