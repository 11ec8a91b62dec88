/*
 * An empty FileProvider subclass, so it can be registered under its own class name.
 */
package by.melrano.service.update

import androidx.core.content.FileProvider

class AppUpdateFileProvider: FileProvider()
