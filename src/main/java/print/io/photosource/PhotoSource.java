/*
 * Photo sources that PIOConfig's photoSources list can hold, starting empty.
 */
package print.io.photosource;

public enum PhotoSource {
	PHONE, FACEBOOK, INSTAGRAM, DROPBOX
}
