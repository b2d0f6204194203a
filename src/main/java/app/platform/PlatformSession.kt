/*
 * Registers with the given Platform, then sets a new PlatformConfig.
 */
package app.platform

import platform.core.Platform
import platform.core.PlatformComponent

class PlatformSession(platform: Platform) : PlatformComponent() {

   init {
      platform.register(this)
      setConfig(PlatformConfig())
   }
}
