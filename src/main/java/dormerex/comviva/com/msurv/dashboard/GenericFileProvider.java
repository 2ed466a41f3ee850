/*
 * A FileProvider subclass with no code of its own, declared separately.
 */
package dormerex.comviva.com.msurv.dashboard;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
