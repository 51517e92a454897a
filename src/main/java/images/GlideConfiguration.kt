package images

/**
 * The image-loading configuration NextApplication hands to Glide's holder; `kind` selects it.
 */
class GlideConfiguration(val kind: Int)
