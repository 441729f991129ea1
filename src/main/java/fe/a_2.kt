package fe

import java.util.ArrayList

/**
 * The size only presizes the backing list; it still grows past it.
 */
class a_2(size: Int) : ArrayList<l_2>(size), k_2
