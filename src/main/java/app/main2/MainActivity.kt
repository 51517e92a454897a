// TEMP-PLACEHOLDER
package app.main2

abstract class MainActivity : androidx.appcompat.app.AppCompatActivity()
