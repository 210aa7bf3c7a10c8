package refinement

import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

/** Holds the type refiner used to refine supertypes of a type constructor. */
interface TypeRefinerHolder {
    val kotlinTypeRefiner: KotlinTypeRefiner
}
