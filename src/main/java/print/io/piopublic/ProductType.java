/*
 * Products; ProductRecipes lower-cases each name into its recipe ID.
 */
package print.io.piopublic;

public enum ProductType {
	FRAMED_PRINTS, CANVAS_WRAPS, POSTERS
}
