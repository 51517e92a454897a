/* Stand-in for the minified @Subscribe annotation (cf.k_2): the real greenrobot @Subscribe, so
   the real EventBus finds the subscriber methods. */
package cf

typealias k_2 = org.greenrobot.eventbus.Subscribe
