/* Stand-in for a minified animation frame-values holder (Lottie's LottieFrameInfo). */
package app.anim

class Viewport(val kind: Int) {
    var startFrame = 0f
    var endFrame = 0f
    var startValue: Any? = null
    var endValue: Any? = null
    var linearKeyframeProgress = 0f
    var interpolatedKeyframeProgress = 0f
    var overallProgress = 0f
}
