/*
 * Performs one deferred piece of work per invoke, chosen by kind. Kind 0 allocates and configures
 * an OpenGL texture. Kinds 1 to 3 refine Kotlin types through the reflection library's type
 * refiner, and any other kind reports the Android device type. target and extra are cast to the
 * types each branch expects, so mismatched inputs throw ClassCastException. Nothing is cached, so
 * every invoke repeats the work.
 */
package app.render

import refinement.TypeRefinerHolder

import android.content.Context
import android.opengl.GLES20

import com.datadog.android.core.internal.system.DefaultAndroidInfoProvider
import com.otaliastudios.opengl.core.Egloo
import com.otaliastudios.opengl.internal.GL_CLAMP_TO_EDGE
import com.otaliastudios.opengl.internal.GL_LINEAR
import com.otaliastudios.opengl.internal.GL_NEAREST
import com.otaliastudios.opengl.internal.GL_TEXTURE_MAG_FILTER
import com.otaliastudios.opengl.internal.GL_TEXTURE_MIN_FILTER
import com.otaliastudios.opengl.internal.GL_TEXTURE_WRAP_S
import com.otaliastudios.opengl.internal.GL_TEXTURE_WRAP_T
import com.otaliastudios.opengl.texture.GlTexture

import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.LazyWrappedType
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefinerKt
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker

/**
 * Deferred computation whose work is chosen by [kind], using [target] and [extra] as inputs.
 */
class RenderSetupLambda(
    private val target: Any?,
    private val extra: Any?,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val texture = target as GlTexture
                // Storage is only allocated when size, format, internal format and type are all known.
                if (texture.width != null && texture.height != null) {
                    val format = texture.format
                    // extra supplies the internal format; a null extra skips the allocation, but
                    // the filter and wrap parameters below are still set.
                    val internalFormat = extra as Int?
                    if (format != null && internalFormat != null && texture.type != null) {
                        // Mip level 0, border 0 and null pixel data reserve width by height
                        // storage without uploading pixels, for example an empty 256 by 128
                        // texture.
                        GLES20.glTexImage2D(
                            texture.target,
                            0,
                            internalFormat,
                            texture.width!!,
                            texture.height!!,
                            0,
                            texture.format!!,
                            texture.type!!,
                            null
                        )
                    }
                }

                // Minification uses nearest sampling and magnification uses linear; the library's
                // constants are converted to the Int and Float types the GLES20 calls take.
                GLES20.glTexParameterf(texture.target, GL_TEXTURE_MIN_FILTER.toInt(), GL_NEAREST.toFloat())
                GLES20.glTexParameterf(texture.target, GL_TEXTURE_MAG_FILTER.toInt(), GL_LINEAR.toFloat())
                // Both texture axes clamp to the edge, so coordinates outside the range 0 to 1
                // repeat the border texels instead of wrapping.
                GLES20.glTexParameteri(
                    texture.target,
                    GL_TEXTURE_WRAP_S.toInt(),
                    GL_CLAMP_TO_EDGE
                )
                GLES20.glTexParameteri(
                    texture.target,
                    GL_TEXTURE_WRAP_T.toInt(),
                    GL_CLAMP_TO_EDGE
                )
                // One check after all the calls covers errors left pending by the allocation as
                // well as by the parameter calls.
                Egloo.checkGlError("glTexParameter")
                return Unit
            }

            1 -> {
                // Kind 1 refines every supertype of the type constructor in extra with the refiner
                // held by target, returning the refined list.
                return KotlinTypeRefinerKt.refineTypes(
                    (target as TypeRefinerHolder).kotlinTypeRefiner,
                    (extra as AbstractTypeConstructor).supertypes
                )
            }

            // Kind 2 returns the refined type as a KotlinTypeMarker.
            2 -> {
                // The lazily computed wrapped type is refined by the refiner in target.
                return (target as KotlinTypeRefiner).refineType(
                    (extra as LazyWrappedType).unwrap() as KotlinTypeMarker
                )
            }

            3 -> {
                val supertypes = (target as NewCapturedTypeConstructor).supertypes
                // Capacity is the supertype count when it is a Collection, otherwise 10; three
                // supertypes give an initial capacity of 3.
                val result = ArrayList<UnwrappedType>(if (supertypes is Collection<*>) supertypes.size else 10)
                for (item in supertypes) {
                    // Each supertype is refined with the refiner passed in extra, keeping the
                    // original order.
                    result.add(item.refine(extra as KotlinTypeRefiner))
                }
                return result
            }

            else -> {
                // Any kind above 3, or a negative kind, builds a Datadog info provider from the
                // Context target and returns its device type.
                return DefaultAndroidInfoProvider(target as Context).deviceType
            }
        }
    }
}
