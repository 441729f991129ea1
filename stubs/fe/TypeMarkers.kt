// Stand-ins for kotlin-reflect's type-system markers that fe.TypeSystemContext's operations take and give.
package fe

interface KotlinTypeMarker
interface SimpleTypeMarker : KotlinTypeMarker
interface CapturedTypeMarker : SimpleTypeMarker
interface DefinitelyNotNullTypeMarker : SimpleTypeMarker
interface FlexibleTypeMarker : KotlinTypeMarker
interface TypeConstructorMarker
interface CapturedTypeConstructorMarker : TypeConstructorMarker
interface TypeArgumentMarker
interface TypeParameterMarker
interface TypeArgumentListMarker
