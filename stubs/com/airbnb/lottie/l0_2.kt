/* Stand-in for a minified Lottie value holder (the animation renderer is not rebuilt here). */
package com.airbnb.lottie

open class l0_2
