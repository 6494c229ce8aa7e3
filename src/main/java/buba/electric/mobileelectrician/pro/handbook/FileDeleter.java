/*
 * Runnable that deletes a file or a whole directory tree, children first.
 */
package buba.electric.mobileelectrician.pro.handbook;

import java.io.File;

public class FileDeleter implements Runnable {

	private File file = null;

	// constructor
	public FileDeleter(File f) {
		file = f;
	}

    /**
     * Stops and returns false at the first child that fails, leaving the rest in place; otherwise
     * returns the result of deleting f.
     */
    public boolean deleteRecursive(File f){
        boolean success = true;
        if (f.isDirectory())
            for (String child : f.list())
                if ( !deleteRecursive(new File(f, child)))
                    return false;
        success=f.delete();
        return  success;
    }

	@Override
	public void run() {
			deleteRecursive(file);
	}
}
