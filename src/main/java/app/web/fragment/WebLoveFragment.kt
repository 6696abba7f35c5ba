package app.web.fragment

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

/** The screen that shows LoveFragment; Love Pro's Back hands on to it at its first page. */
class WebLoveFragment : AppCompatActivity() {
    private val loveFragment = LoveFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.beginTransaction().replace(android.R.id.content, loveFragment).commit()
    }

    fun navigateBack() {
        loveFragment.NavigateBack()
    }
}
