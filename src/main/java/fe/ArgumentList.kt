/*
 * Growable list of type argument markers that is itself a type argument list marker.
 */
package fe

import java.util.ArrayList

/**
 * The size only sets the starting capacity; the list starts empty.
 */
class ArgumentList(size: Int) : ArrayList<TypeArgumentMarker>(size), TypeArgumentListMarker
