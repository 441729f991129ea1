// Stand-ins for kotlin-reflect's type-system markers (renamed) that fe.o_2's operations take and give.
package fe

interface i_2
interface j_2 : i_2
interface d_2 : j_2
interface e_2 : j_2
interface g_2 : i_2
interface m_2
interface c_2 : m_2
interface l_2
interface n_2
interface k_2
