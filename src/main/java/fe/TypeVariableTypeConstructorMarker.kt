package fe

/**
 * Subtype of TypeConstructorMarker accepted by TypeSystemContext.B, whose result may be null.
 */
interface TypeVariableTypeConstructorMarker : TypeConstructorMarker
